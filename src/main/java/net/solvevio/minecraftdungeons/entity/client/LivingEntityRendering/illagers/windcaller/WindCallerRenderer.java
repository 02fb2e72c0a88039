/*
 * Builds the GeckoLib entity renderer for WindCallerEntity around a BaseModel fixed to the wind
 * caller's geometry, texture and animation paths. One model is made per renderer and used for
 * every wind caller it draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.windcaller;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.WindCallerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for WindCallerEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class WindCallerRenderer extends GeoEntityRenderer<WindCallerEntity> {
    /**
     * Takes only the provider context, so nothing here varies from one entity to another.
     */
    public WindCallerRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wind_caller.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_caller.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wind_caller.animation.json"),
                        true
                )
        );
    }
}
