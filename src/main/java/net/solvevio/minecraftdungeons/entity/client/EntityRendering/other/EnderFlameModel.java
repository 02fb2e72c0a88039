/*
 * Supplies constant geometry, texture and animation locations for the ender flame entity. Every
 * lookup ignores its argument, so changing a file name here changes the look of every ender flame.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnderFlameEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EnderFlameModel extends GeoModel<EnderFlameEntity> {

    /**
     * No lookup here reads the object parameter.
     */
    @Override
    public ResourceLocation getModelResource(EnderFlameEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ender_flame.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EnderFlameEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ender_flame.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EnderFlameEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/ender_flame.animation.json");
    }
}
