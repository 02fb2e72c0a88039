/*
 * Gives GeckoLib fixed geometry, texture and animation locations for EyeOfLaserEntity, used by
 * EyeOfLaserRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.EyeOfLaserEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EyeOfLaserModel extends GeoModel<EyeOfLaserEntity> {
    @Override
    public ResourceLocation getModelResource(EyeOfLaserEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/eye_of_laser.geo.json");
    }

    /**
     * EyeOfLaserRenderer passes this same texture path to its glow layer, so renaming the file
     * means updating both places.
     */
    @Override
    public ResourceLocation getTextureResource(EyeOfLaserEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/eye_of_laser.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EyeOfLaserEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/eye_of_laser.animation.json");
    }
}
