/*
 * Hands GravityMineEntity drawing to GeckoLib's entity renderer with GravityMineModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.GravityMineEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from GravityMineModel.
 */
public class GravityMineRenderer extends GeoEntityRenderer<GravityMineEntity> {
    public GravityMineRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GravityMineModel());
    }
}
