/*
 * Gives GeckoLib the redstone cube's geometry, texture and animation locations, each a fixed path
 * under the minecraftdungeons namespace whatever entity is passed in. RedstoneCubeRenderer builds
 * on this model.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity;

import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedstoneCubeModel extends GeoModel<RedstoneCubeEntity> {
    @Override
    public ResourceLocation getModelResource(RedstoneCubeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_cube.geo.json");
    }

    /**
     * RedstoneCubeRenderer.m_5478_ returns this same path, so renaming the image means updating
     * both places.
     */
    @Override
    public ResourceLocation getTextureResource(RedstoneCubeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_cube.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneCubeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_cube.animation.json");
    }
}
