/*
 * Hands CorruptedFangEntity drawing to GeckoLib's entity renderer with CorruptedFangModel. It adds
 * no render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from CorruptedFangModel.
 */
public class CorruptedFangRenderer extends GeoEntityRenderer<CorruptedFangEntity> {
    public CorruptedFangRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CorruptedFangModel());
    }
}
