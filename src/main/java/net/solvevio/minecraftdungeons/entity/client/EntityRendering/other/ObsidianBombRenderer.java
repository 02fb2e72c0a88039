/*
 * Hands ObsidianBombEntity drawing to GeckoLib's entity renderer with ObsidianBombModel. It adds
 * no render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from ObsidianBombModel.
 */
public class ObsidianBombRenderer extends GeoEntityRenderer<ObsidianBombEntity> {
    public ObsidianBombRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ObsidianBombModel());
    }
}
