/*
 * Renders the scatter bomb with GeckoLib from ScatterBombModel and attaches one extra render
 * layer, ScatterBombOuterLayer. That layer is built with a reference to this renderer, so it must
 * be created after the super call.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ScatterBombOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the bomb from ScatterBombModel with ScatterBombOuterLayer on top, and no shadow.
 */
public class ScatterBombRenderer extends GeoEntityRenderer<ScatterBombEntity> {
    public ScatterBombRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ScatterBombModel());
        this.addRenderLayer(new ScatterBombOuterLayer(this));
        this.f_114477_ = 0.0f;
    }
}
