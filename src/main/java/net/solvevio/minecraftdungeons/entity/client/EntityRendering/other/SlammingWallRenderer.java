/*
 * Renders the slamming wall with GeckoLib's default entity rendering, supplying only a new
 * SlammingWallModel and adding no layers or overrides.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.SlammingWallEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SlammingWallRenderer extends GeoEntityRenderer<SlammingWallEntity> {
    public SlammingWallRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SlammingWallModel());
    }
}
