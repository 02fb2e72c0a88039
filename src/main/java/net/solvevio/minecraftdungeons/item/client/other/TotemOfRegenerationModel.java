/*
 * Returns fixed resource paths for the totem of regeneration item. Each getter ignores its
 * argument, so every stack resolves to the same geometry, texture and animation.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.TotemOfRegenerationItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the totem of regeneration item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class TotemOfRegenerationModel extends GeoModel<TotemOfRegenerationItem> {

    @Override
    public ResourceLocation getModelResource(TotemOfRegenerationItem animatable) {
        // The namespace and path together must match a geometry file that GeckoLib can load, or
        // the item cannot be drawn.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/totem_of_regeneration.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TotemOfRegenerationItem animatable) {
        // The texture is taken from textures/item, not from textures/block as the block items'
        // textures are.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/totem_of_regeneration.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TotemOfRegenerationItem animatable) {
        // Points at the shared no_animation file, so the item has no animation of its own.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
