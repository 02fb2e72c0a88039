/*
 * Supplies GeckoLib with the geometry, texture and animation file locations for DyingSoulEntity.
 * All three are under the "minecraftdungeons" namespace, and DyingSoulRenderer constructs one of
 * these models and draws through it.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wraith;

import net.solvevio.minecraftdungeons.entity.custom.other.DyingSoulEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DyingSoulModel extends GeoModel<DyingSoulEntity> {
    /**
     * Each of the three lookups ignores its animatable argument. Every DyingSoulEntity therefore
     * shares the same files, whatever its state.
     */
    @Override
    public ResourceLocation getModelResource(DyingSoulEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/dying_soul.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DyingSoulEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/dying_soul.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DyingSoulEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/dying_soul.animation.json");
    }
}
