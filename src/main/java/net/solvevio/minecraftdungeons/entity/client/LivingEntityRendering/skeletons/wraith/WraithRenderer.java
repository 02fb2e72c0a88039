/*
 * Builds the GeckoLib entity renderer for WraithEntity on a BaseModel fixed to the wraith's
 * geometry, texture and animation paths. One model is made per renderer and reused for every
 * wraith it draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wraith;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.WraithEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for WraithEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class WraithRenderer extends GeoEntityRenderer<WraithEntity> {
    /**
     * Depends only on the provider context, so the renderer holds no per-entity state.
     */
    public WraithRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wraith.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wraith.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wraith.animation.json"),
                        true
                )
        );
    }
}
