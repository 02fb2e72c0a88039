/*
 * Hands EnchantedFireEntity drawing to GeckoLib's entity renderer with EnchantedFireModel. It adds
 * no render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from EnchantedFireModel.
 */
public class EnchantedFireRenderer extends GeoEntityRenderer<EnchantedFireEntity> {
    public EnchantedFireRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EnchantedFireModel());
    }
}
