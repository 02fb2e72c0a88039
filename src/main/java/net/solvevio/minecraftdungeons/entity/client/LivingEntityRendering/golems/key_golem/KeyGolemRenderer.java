/*
 * Hands KeyGolemEntity drawing to GeckoLib's entity renderer with KeyGolemModel. It adds no render
 * layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.key_golem;

import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from KeyGolemModel.
 */
public class KeyGolemRenderer extends GeoEntityRenderer<KeyGolemEntity> {
    public KeyGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KeyGolemModel());
    }
}
