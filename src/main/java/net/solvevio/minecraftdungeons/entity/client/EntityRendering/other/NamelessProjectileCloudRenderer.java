/*
 * Hands NamelessProjectileCloud drawing to GeckoLib's entity renderer with
 * NamelessProjectileCloudModel. It adds no render layers or overrides, so all drawing follows
 * GeckoLib's default path for this entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.NamelessProjectileCloud;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from NamelessProjectileCloudModel.
 */
public class NamelessProjectileCloudRenderer extends GeoEntityRenderer<NamelessProjectileCloud> {
    public NamelessProjectileCloudRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NamelessProjectileCloudModel());
    }
}
