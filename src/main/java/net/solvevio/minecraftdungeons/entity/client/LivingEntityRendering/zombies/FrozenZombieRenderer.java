/*
 * Builds the GeckoLib entity renderer for FrozenZombieEntity around a BaseModel fixed to the
 * frozen zombie geometry, texture and animation paths. The model is made once per renderer and
 * shared by every entity that renderer draws.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.zombies;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.FrozenZombieEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Plain GeckoLib renderer for FrozenZombieEntity on the shared BaseModel, passing true as the final argument
 * like the other mob renderers.
 */
public class FrozenZombieRenderer extends GeoEntityRenderer<FrozenZombieEntity> {
    /**
     * Takes only the provider context; the paths are set once here, not on every frame.
     */
    public FrozenZombieRenderer(EntityRendererProvider.Context renderManager) {
        super(
                renderManager,
                new BaseModel<>(
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/frozen_zombie.geo.json"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/frozen_zombie.png"),
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/frozen_zombie.animation.json"),
                        true
                )
        );
    }
}
