/*
 * Gives GeckoLib fixed obsidian_projectile geometry, animation and inner-layer texture locations
 * for ObsidianProjectileEntity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ObsidianProjectileModel extends GeoModel<ObsidianProjectileEntity> {

    @Override
    public ResourceLocation getModelResource(ObsidianProjectileEntity animatable) {
        // The same geometry serves every instance, because animatable is never read.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/obsidian_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ObsidianProjectileEntity animatable) {
        // ObsidianProjectileRenderer also hands this inner_layer texture to its MainGlowLayer, so
        // a rename must update both places.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_projectile_inner_layer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ObsidianProjectileEntity animatable) {
        // The animation file matches the geometry's base name, so their bones must agree.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/obsidian_projectile.animation.json");
    }
}
