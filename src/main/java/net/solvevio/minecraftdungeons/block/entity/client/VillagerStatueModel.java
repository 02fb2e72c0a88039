/*
 * Supplies GeckoLib with the villager statue's geometry, texture and animation locations in the
 * minecraftdungeons namespace. The paths are fixed, so every statue instance shares the same
 * resources.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.VillagerStatueEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class VillagerStatueModel extends GeoModel<VillagerStatueEntity> {

    @Override
    public ResourceLocation getModelResource(VillagerStatueEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/villager_statue.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VillagerStatueEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/villager_statue.png");
    }

    @Override
    public ResourceLocation getAnimationResource(VillagerStatueEntity animatable) {
        // The barrel and brazier models return this same animation file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
