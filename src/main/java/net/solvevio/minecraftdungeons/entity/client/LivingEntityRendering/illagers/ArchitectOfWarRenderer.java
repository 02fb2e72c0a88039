/*
 * Renders the ArchitectOfWar boss through GeckoLib with a shared BaseModel that is given fixed
 * geometry, texture and animation paths in the minecraftdungeons namespace.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchitectOfWar;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ArchitectOfWarRenderer extends GeoEntityRenderer<ArchitectOfWar> {

    public ArchitectOfWarRenderer(EntityRendererProvider.Context renderManager) {
        // All three resources are fixed at construction, so every ArchitectOfWar uses the same
        // files. The trailing true matches the geomancer and enchanter renderers, while both wall
        // renderers pass false.
        super(
            renderManager,
            new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/architect_of_war.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/architect_of_war.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/architect_of_war.animation.json"),
                true
            )
        );
    }
}
