/*
 * Renders the mega bomb with GeckoLib from MegaBombModel and attaches one extra render layer,
 * MegaBombOuterLayer. That layer is built with a reference to this renderer, so it must be created
 * after the super call.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.MegaBombOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the bomb from MegaBombModel with MegaBombOuterLayer on top, and no shadow.
 */
public class MegaBombRenderer extends GeoEntityRenderer<MegaBombEntity> {
    public MegaBombRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MegaBombModel());
        this.addRenderLayer(new MegaBombOuterLayer(this));
        this.f_114477_ = 0.0f;
    }
}
