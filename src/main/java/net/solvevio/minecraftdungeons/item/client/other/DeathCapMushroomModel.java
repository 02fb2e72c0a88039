/*
 * Returns fixed resource paths for the death cap mushroom item. Each getter ignores its argument,
 * so every stack resolves to the same geometry, texture and animation.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.DeathCapMushroom;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the death cap mushroom item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class DeathCapMushroomModel extends GeoModel<DeathCapMushroom> {

    @Override
    public ResourceLocation getModelResource(DeathCapMushroom animatable) {
        // The namespace and path together must match a geometry file that GeckoLib can load, or
        // the item cannot be drawn.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/death_cap_mushroom.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DeathCapMushroom animatable) {
        // The texture is taken from textures/item, not from textures/block as the block items'
        // textures are.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/death_cap_mushroom.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DeathCapMushroom animatable) {
        // Points at the shared no_animation file, so the item has no animation of its own.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
