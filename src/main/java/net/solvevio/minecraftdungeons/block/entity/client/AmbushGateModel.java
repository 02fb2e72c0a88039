/*
 * Tells GeckoLib where the ambush gate controller's geometry, texture and animation files live,
 * all under the minecraftdungeons namespace. Each getter ignores the entity passed in, so every
 * gate shares the same three resources.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AmbushGateModel extends GeoModel<AmbushGateControllerBlockEntity> {
    @Override
    public ResourceLocation getModelResource(AmbushGateControllerBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ambush_gate.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AmbushGateControllerBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/ambush_gate.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AmbushGateControllerBlockEntity animatable) {
        // The gate has its own animation file, unlike the barricade, which points at the generic
        // no_animation file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/ambush_gate.animation.json");
    }

}
