/*
 * Returns constant necromancer_projectile geometry, texture and animation locations to GeckoLib
 * for NecromancerProjectileEntity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NecromancerProjectileModel extends GeoModel<NecromancerProjectileEntity> {

    @Override
    public ResourceLocation getModelResource(NecromancerProjectileEntity animatable) {
        // animatable is ignored, so every necromancer projectile shares this one geometry.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/necromancer_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NecromancerProjectileEntity animatable) {
        // The texture path matches the base name of the geometry and animation files.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/necromancer_projectile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NecromancerProjectileEntity animatable) {
        // GeckoLib reads this animation against the geometry above, so bone names in both files
        // have to match.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/necromancer_projectile.animation.json");
    }
}
