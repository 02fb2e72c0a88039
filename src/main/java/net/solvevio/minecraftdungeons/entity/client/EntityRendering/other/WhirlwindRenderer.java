/*
 * Hands WhirlwindEntity drawing to GeckoLib's entity renderer with WhirlwindModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WhirlwindEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from WhirlwindModel.
 */
public class WhirlwindRenderer extends GeoEntityRenderer<WhirlwindEntity> {
    public WhirlwindRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WhirlwindModel());
    }
}
