/*
 * Hands RedstoneMineEntity drawing to GeckoLib's entity renderer with RedstoneMineModel. It adds
 * no render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from RedstoneMineModel.
 */
public class RedstoneMineRenderer extends GeoEntityRenderer<RedstoneMineEntity> {
    public RedstoneMineRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedstoneMineModel());
    }
}
