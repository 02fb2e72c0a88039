/*
 * Renders EnchanterEntity through GeckoLib with a shared BaseModel built from enchanter geometry,
 * texture and animation paths, with no extra layers or overrides.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.enchanter;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.EnchanterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EnchanterRenderer extends GeoEntityRenderer<EnchanterEntity> {
    public EnchanterRenderer(EntityRendererProvider.Context renderManager) {
        // The final BaseModel flag is true, matching the geomancer and ArchitectOfWar renderers,
        // whereas both wall renderers pass false.
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/enchanter.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/enchanter.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/enchanter.animation.json"),
                        true
                )
        );
    }
}
