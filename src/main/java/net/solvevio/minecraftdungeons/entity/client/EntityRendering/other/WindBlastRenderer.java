/*
 * Hands WindBlastEntity drawing to GeckoLib's entity renderer with WindBlastModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WindBlastEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from WindBlastModel.
 */
public class WindBlastRenderer extends GeoEntityRenderer<WindBlastEntity> {
    public WindBlastRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WindBlastModel());
    }
}
