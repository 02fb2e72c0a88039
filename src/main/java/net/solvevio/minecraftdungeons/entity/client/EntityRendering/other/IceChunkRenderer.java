/*
 * Hands IceChunkEntity drawing to GeckoLib's entity renderer with IceChunkModel. It adds no render
 * layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.IceChunkEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from IceChunkModel.
 */
public class IceChunkRenderer extends GeoEntityRenderer<IceChunkEntity> {
    public IceChunkRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new IceChunkModel());
    }
}
