/*
 * Hands GeckoLib fixed geometry, texture and animation locations for NamelessProjectileEntity, the
 * same for every instance.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NamelessProjectileModel extends GeoModel<NamelessProjectileEntity> {

    @Override
    public ResourceLocation getModelResource(NamelessProjectileEntity animatable) {
        // The geometry and animation share the nameless_projectile base name, so they must
        // describe the same bones.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/nameless_projectile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NamelessProjectileEntity animatable) {
        // The texture is the inner_layer image, not one named plainly nameless_projectile, so a
        // rename has to use this suffixed path.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_projectile_inner_layer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NamelessProjectileEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/nameless_projectile.animation.json");
    }
}
