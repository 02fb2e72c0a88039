/*
 * Builds the GeckoLib entity renderer for EliteVanguardEntity around a BaseModel fixed to the
 * elite vanguard geometry, texture and animation paths. The model is created once per renderer and
 * shared by every entity that renderer draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.vanguards;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.EliteVanguardEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for EliteVanguardEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class EliteVanguardRenderer extends GeoEntityRenderer<EliteVanguardEntity> {
    /**
     * Needs only the provider context; nothing here depends on a particular entity.
     */
    public EliteVanguardRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/elite_vanguard.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/elite_vanguard.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/elite_vanguard.animation.json"),
                        true
                )
        );
    }
}
