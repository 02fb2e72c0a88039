/*
 * Hands EnderFlameEntity drawing to GeckoLib's entity renderer with EnderFlameModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnderFlameEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from EnderFlameModel.
 */
public class EnderFlameRenderer extends GeoEntityRenderer<EnderFlameEntity> {
    public EnderFlameRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EnderFlameModel());
    }
}
