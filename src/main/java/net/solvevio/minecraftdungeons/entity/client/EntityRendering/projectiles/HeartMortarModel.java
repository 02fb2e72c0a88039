/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations for HeartMortarEntity,
 * the same for every instance.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.HeartMortarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HeartMortarModel extends GeoModel<HeartMortarEntity> {

    @Override
    public ResourceLocation getModelResource(HeartMortarEntity animatable) {
        // The geometry and animation paths use heart_mortars while the texture uses heart_mortar,
        // so renaming any asset means matching these exact spellings.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/heart_mortars.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HeartMortarEntity animatable) {
        // Ignores animatable and always gives the heart_mortar texture.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_mortar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HeartMortarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/heart_mortars.animation.json");
    }

}
