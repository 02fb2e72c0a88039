/*
 * Maps the redstone mine entity to fixed geo, texture and animation paths in the
 * "minecraftdungeons" namespace. Each method ignores the entity argument.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedstoneMineModel extends GeoModel<RedstoneMineEntity> {
    @Override
    public ResourceLocation getModelResource(RedstoneMineEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_mine.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneMineEntity animatable) {
        // Every mine gets this one texture, because nothing about the entity is consulted.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_mine.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneMineEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_mine.animation.json");
    }
}
