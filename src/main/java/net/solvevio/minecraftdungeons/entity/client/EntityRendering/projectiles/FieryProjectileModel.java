/*
 * Gives GeckoLib fixed geometry, texture and animation locations for FieryShockwave, used by
 * FieryProjectileRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FieryShockwave;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FieryProjectileModel extends GeoModel<FieryShockwave> {
    @Override
    public ResourceLocation getModelResource(FieryShockwave animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/fiery_shockwave.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FieryShockwave animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/fiery_shockwave.png");
    }

    /**
     * Points at no_animation.animation.json, the same file FlamingBlastRenderer uses, so editing
     * that file changes both entities.
     */
    @Override
    public ResourceLocation getAnimationResource(FieryShockwave animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
