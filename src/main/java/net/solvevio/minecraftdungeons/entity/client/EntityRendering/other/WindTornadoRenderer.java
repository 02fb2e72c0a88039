/*
 * Hands WindTornadoEntity drawing to GeckoLib's entity renderer with WindTornadoModel. It adds no
 * render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WindTornadoEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from WindTornadoModel.
 */
public class WindTornadoRenderer extends GeoEntityRenderer<WindTornadoEntity> {
    public WindTornadoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WindTornadoModel());
    }
}
