/*
 * Maps every barricade block entity to one fixed set of GeckoLib resources in the
 * minecraftdungeons namespace: its own geometry and texture, plus a generic animation file.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.BarricadeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BarricadeModel extends GeoModel<BarricadeEntity> {
    @Override
    public ResourceLocation getModelResource(BarricadeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/barricade.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BarricadeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/barricade.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BarricadeEntity animatable) {
        // No barricade-specific animation file is referenced here; the generic no_animation file
        // stands in its place.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }

}
