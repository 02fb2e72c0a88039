/*
 * Supplies GeckoLib with the tattered banner's geometry, texture and animation locations in the
 * minecraftdungeons namespace. The paths are fixed, so every banner instance shares them.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.TatteredBannerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TatteredBannerModel extends GeoModel<TatteredBannerEntity> {

    @Override
    public ResourceLocation getModelResource(TatteredBannerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/tattered_banner.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TatteredBannerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/tattered_banner.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TatteredBannerEntity animatable) {
        // Unlike the barrel, brazier and statue models, the banner points at its own animation
        // file rather than the shared one.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/tattered_banner.animation.json");
    }
}
