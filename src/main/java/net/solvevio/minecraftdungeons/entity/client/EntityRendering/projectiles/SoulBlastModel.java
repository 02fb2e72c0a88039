/*
 * GeckoLib model for SoulBlastEntity that returns the same soul_blast geo, texture and animation
 * locations in the minecraftdungeons namespace for every entity, never reading the animatable
 * argument. SoulBlastRenderer constructs it as its model.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SoulBlastModel extends GeoModel<SoulBlastEntity> {
    @Override
    public ResourceLocation getModelResource(SoulBlastEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/soul_blast.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SoulBlastEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/soul_blast.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SoulBlastEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/soul_blast.animation.json");
    }
}
