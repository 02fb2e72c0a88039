/*
 * Hands VoidFireEntity drawing to GeckoLib's entity renderer with VoidFireModel. It adds no render
 * layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.VoidFireEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from VoidFireModel.
 */
public class VoidFireRenderer extends GeoEntityRenderer<VoidFireEntity> {
    public VoidFireRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VoidFireModel());
    }
}
