/*
 * Points GeckoLib at the redstone core's geometry, texture and animation files in the
 * minecraftdungeons namespace. The paths are constants, so the entity passed in never changes
 * which resources a redstone core uses.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedstoneCoreModel extends GeoModel<RedstoneCoreBlockEntity> {

    @Override
    public ResourceLocation getModelResource(RedstoneCoreBlockEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_core.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneCoreBlockEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/redstone_core.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneCoreBlockEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_core.animation.json");
    }
}
