/*
 * Gives GeckoLib fixed geometry, texture and animation locations for ConjuredProjectile, used by
 * ConjuredProjectileRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ConjuredProjectileModel extends GeoModel<ConjuredProjectile> {

    @Override
    public ResourceLocation getModelResource(ConjuredProjectile animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/conjured_projectile.geo.json");
    }

    /**
     * ConjuredProjectileRenderer passes this same texture path to its glow layer, so renaming the
     * file means updating both places.
     */
    @Override
    public ResourceLocation getTextureResource(ConjuredProjectile animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ConjuredProjectile animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/conjured_projectile.animation.json");
    }
}
