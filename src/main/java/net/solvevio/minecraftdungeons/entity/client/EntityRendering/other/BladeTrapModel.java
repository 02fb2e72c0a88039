/*
 * Maps every blade trap entity to the same fixed geometry, texture and animation files in the
 * minecraftdungeons namespace. BladeTrapRenderer uses this model, and the three lookups ignore
 * their argument.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.BladeTrapEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BladeTrapModel extends GeoModel<BladeTrapEntity> {

    /**
     * No per-entity variation: the same path comes back for every blade trap.
     */
    @Override
    public ResourceLocation getModelResource(BladeTrapEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/blade_trap.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BladeTrapEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/blade_trap.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BladeTrapEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/blade_trap.animation.json");
    }
}
