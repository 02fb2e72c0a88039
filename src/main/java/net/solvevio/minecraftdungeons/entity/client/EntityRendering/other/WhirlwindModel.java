/*
 * Maps the whirlwind entity to fixed whirlwind geo, texture and animation paths in the
 * "minecraftdungeons" namespace. Each method ignores its entity argument.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WhirlwindEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WhirlwindModel extends GeoModel<WhirlwindEntity> {
    @Override
    public ResourceLocation getModelResource(WhirlwindEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/whirlwind.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WhirlwindEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/whirlwind.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WhirlwindEntity animatable) {
        // The animation file is looked up by this exact path, and the model gives no fallback if
        // it is missing.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/whirlwind.animation.json");
    }
}
