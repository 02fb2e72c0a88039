/*
 * Client renderer for ThrowableIceChunk that pairs GeoEntityRenderer with ThrowableIceChunkModel
 * and sets f_114477_ to zero, keeping every other base-class behaviour.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ThrowableIceChunk;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ThrowableIceChunkRenderer extends GeoEntityRenderer<ThrowableIceChunk> {
    public ThrowableIceChunkRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ThrowableIceChunkModel());
        this.f_114477_ = 0.0f;
    }
}
