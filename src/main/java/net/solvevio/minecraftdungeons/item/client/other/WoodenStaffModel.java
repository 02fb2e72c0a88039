/*
 * Returns fixed resource paths for the wooden staff item. Each getter ignores its argument, so
 * every stack resolves to the same geometry, texture and animation.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.WoodenStaffItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the wooden staff item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class WoodenStaffModel extends GeoModel<WoodenStaffItem> {

    @Override
    public ResourceLocation getModelResource(WoodenStaffItem animatable) {
        // The namespace and path together must match a geometry file that GeckoLib can load, or
        // the item cannot be drawn.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wooden_staff.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WoodenStaffItem animatable) {
        // The texture is taken from textures/item, not from textures/block as the block items'
        // textures are.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/wooden_staff.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WoodenStaffItem animatable) {
        // Points at the shared no_animation file, so the item has no animation of its own.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
