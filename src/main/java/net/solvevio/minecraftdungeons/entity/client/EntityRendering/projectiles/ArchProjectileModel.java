/*
 * Gives GeckoLib fixed geometry, texture and animation locations for ArchProjectileEntity;
 * ArchProjectileRenderer builds its body from this model.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArchProjectileModel extends GeoModel<ArchProjectileEntity> {
    @Override
    public ResourceLocation getModelResource(ArchProjectileEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/arch_projectile.geo.json");
    }

    /**
     * The texture is named after the arch illager and not after the projectile, and
     * ArchProjectileRenderer passes this same path to its glow layer, so renaming the file means
     * changing both places.
     */
    @Override
    public ResourceLocation getTextureResource(ArchProjectileEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ArchProjectileEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/arch_projectile.animation.json");
    }
}
