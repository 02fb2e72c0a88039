/*
 * Supplies GeckoLib's resource paths for the decorated wall banner, all in the minecraftdungeons
 * namespace and the same for every banner instance.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.DecoratedWallBannerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DecoratedWallBannerModel extends GeoModel<DecoratedWallBannerEntity> {
    @Override
    public ResourceLocation getModelResource(DecoratedWallBannerEntity animatable) {
        // The geometry and animation files use the shorter wall_banner name while the texture uses
        // decorated_wall_banner, so renaming one set of files does not rename the other.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wall_banner.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DecoratedWallBannerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/decorated_wall_banner.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DecoratedWallBannerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wall_banner.animation.json");
    }

}
