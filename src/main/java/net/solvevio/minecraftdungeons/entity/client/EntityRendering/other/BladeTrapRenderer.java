/*
 * Draws blade traps with GeckoLib's default entity rendering and BladeTrapModel. It adds no layers
 * or overrides.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.BladeTrapEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BladeTrapRenderer extends GeoEntityRenderer<BladeTrapEntity> {
    public BladeTrapRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BladeTrapModel());
    }
}
