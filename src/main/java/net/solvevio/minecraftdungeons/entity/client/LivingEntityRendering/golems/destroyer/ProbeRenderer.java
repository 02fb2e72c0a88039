/*
 * Renders ProbeEntity through GeckoLib with no overrides. Its model is built inline as a BaseModel
 * from fixed geometry, texture and animation paths under the minecraftdungeons namespace.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ProbeRenderer extends GeoEntityRenderer<ProbeEntity> {
    public ProbeRenderer(EntityRendererProvider.Context renderManager) {
        // The three paths are given in geometry, texture and animation order, matching the
        // separate model classes elsewhere in this package tree.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/probe.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/probe.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/probe.animation.json"),
                true)
        );
    }
}
