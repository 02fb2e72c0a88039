/*
 * Maps the spike trap entity to the spike_trap geo, texture and animation files in the
 * "minecraftdungeons" namespace. It returns identical paths whichever entity is passed.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.SpikeTrapEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SpikeTrapModel extends GeoModel<SpikeTrapEntity> {
    @Override
    public ResourceLocation getModelResource(SpikeTrapEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/spike_trap.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpikeTrapEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/spike_trap.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpikeTrapEntity animatable) {
        // Unlike the wall and soul models, the trap has an animation file of its own.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/spike_trap.animation.json");
    }
}
