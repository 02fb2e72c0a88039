/*
 * Maps the ice chunk entity to its geo and animation files and picks between two textures. The
 * choice uses the public iceChunk field, which is set from outside, rather than the entity passed
 * to getTextureResource.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceChunkModel extends GeoModel<IceChunkEntity> {
    /**
     * Starts as null, and while it is null getTextureResource always yields TEX_NORMAL. The field
     * holds one value for the whole model instance, not one per entity, so every call reads
     * whichever entity was last assigned.
     */
    public IceChunkEntity iceChunk;

    /**
     * Both textures are built once and reused on every call.
     */
    private static final ResourceLocation TEX_NORMAL =
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ice_chunk.png");
    private static final ResourceLocation TEX_SPAWNING =
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ice_chunk_spawning.png");

    @Override
    public ResourceLocation getModelResource(IceChunkEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ice_chunk.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(IceChunkEntity animatable) {
        // Use iceChunk if set, otherwise fallback
        if (iceChunk != null && iceChunk.isSpawningActive()) {
            // The animatable argument is never read. This path is taken only when the field is set
            // and its isSpawningActive() returns true.
            return TEX_SPAWNING;
        }
        return TEX_NORMAL;
    }

    @Override
    public ResourceLocation getAnimationResource(IceChunkEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/ice_chunk.animation.json");
    }
}
