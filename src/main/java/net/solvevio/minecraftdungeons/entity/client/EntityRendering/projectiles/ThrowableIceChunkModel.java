/*
 * GeckoLib model for ThrowableIceChunk that returns fixed throwable_ice_chunk geo, texture and
 * animation locations in the minecraftdungeons namespace. These are the same for every entity
 * because the animatable argument is never read; ThrowableIceChunkRenderer uses it as its model.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ThrowableIceChunk;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ThrowableIceChunkModel extends GeoModel<ThrowableIceChunk> {
    @Override
    public ResourceLocation getModelResource(ThrowableIceChunk animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/throwable_ice_chunk.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ThrowableIceChunk animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/throwable_ice_chunk.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ThrowableIceChunk animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/throwable_ice_chunk.animation.json");
    }
}
