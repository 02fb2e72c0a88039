/*
 * Resolves the projectile cloud's geometry, texture and animation to fixed asset paths under
 * "minecraftdungeons". Every instance gets the same paths because the animatable argument goes
 * unused.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.NamelessProjectileCloud;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class NamelessProjectileCloudModel extends GeoModel<NamelessProjectileCloud> {

    @Override
    public ResourceLocation getModelResource(NamelessProjectileCloud animatable) {
        // All three files share the nameless_projectile_cloud base name, so renaming the asset
        // means changing all three strings together.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/nameless_projectile_cloud.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NamelessProjectileCloud animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_projectile_cloud.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NamelessProjectileCloud animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/nameless_projectile_cloud.animation.json");
    }

}
