/*
 * Hands ElectricTornadoEntity drawing to GeckoLib's entity renderer with ElectricTornadoModel. It
 * adds no render layers or overrides, so all drawing follows GeckoLib's default path.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.ElectricTornadoEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with no extra layers; every resource comes from ElectricTornadoModel.
 */
public class ElectricTornadoRenderer extends GeoEntityRenderer<ElectricTornadoEntity> {
    public ElectricTornadoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ElectricTornadoModel());
    }
}
