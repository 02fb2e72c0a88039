/*
 * Builds the GeckoLib entity renderer for RoyalGuardEntity around one BaseModel fixed to the royal
 * guard's geometry, texture and animation paths. That model is shared by every royal guard this
 * renderer draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.royalguard;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.RoyalGuardEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for RoyalGuardEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class RoyalGuardRenderer extends GeoEntityRenderer<RoyalGuardEntity> {
    /**
     * Needs only the provider context; the three paths are fixed once here, not per frame.
     */
    public RoyalGuardRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/royal_guard.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/royal_guard.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/royal_guard.animation.json"),
                        true
                )
        );
    }
}
