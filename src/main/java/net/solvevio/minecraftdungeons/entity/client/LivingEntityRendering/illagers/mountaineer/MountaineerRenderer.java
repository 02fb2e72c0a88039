/*
 * Builds the GeckoLib entity renderer for MountaineerEntity around a BaseModel fixed to the
 * mountaineer geometry, texture and animation paths. The model is created once per renderer and
 * shared by every mountaineer it draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.mountaineer;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.MountaineerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for MountaineerEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class MountaineerRenderer extends GeoEntityRenderer<MountaineerEntity> {
    /**
     * Takes only the context handed to renderer providers, so no per-entity setup happens here.
     */
    public MountaineerRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/mountaineer.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mountaineer.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/mountaineer.animation.json"),
                        true
                )
        );
    }
}
