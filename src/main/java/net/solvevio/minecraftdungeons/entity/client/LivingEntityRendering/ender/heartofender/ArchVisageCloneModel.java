/*
 * Provides GeckoLib with the geometry, texture and animation locations for the arch visage clone.
 * The texture heart_of_ender_clone.png is the same file HeartofCloneModel returns, so editing it
 * changes both clones, while the geometry and animation are this clone's own.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageCloneEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ArchVisageCloneModel extends GeoModel<ArchVisageCloneEntity> {
    @Override
    public ResourceLocation getModelResource(ArchVisageCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "geo/arch_visage_clone.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(ArchVisageCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "textures/entity/heart_of_ender_clone.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(ArchVisageCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "animations/arch_visage_clone.animation.json"
        );
    }
}
