/*
 * Renders the spike trap with GeckoLib's default entity rendering, giving it a new SpikeTrapModel
 * and no extra layers or overrides.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.SpikeTrapEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpikeTrapRenderer extends GeoEntityRenderer<SpikeTrapEntity> {
    public SpikeTrapRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SpikeTrapModel());
    }
}
