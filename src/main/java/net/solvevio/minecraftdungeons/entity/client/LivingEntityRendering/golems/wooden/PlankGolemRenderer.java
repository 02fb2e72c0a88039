/*
 * Renders PlankGolemEntity with GeckoLib, using a new PlankGolemModel for geometry, texture and
 * animation and leaving every other GeoEntityRenderer step as it is.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PlankGolemRenderer extends GeoEntityRenderer<PlankGolemEntity> {
    public PlankGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PlankGolemModel());
    }
}
