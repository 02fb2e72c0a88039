/*
 * Supplies GeckoLib with the fixed geometry, texture and animation locations for the wooden
 * harpoon projectile. Every method ignores its animatable argument, so all harpoons share the same
 * resources.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.WoodenHarpoon;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WoodenHarpoonModel extends GeoModel<WoodenHarpoon> {
    @Override
    public ResourceLocation getModelResource(WoodenHarpoon animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "geo/wooden_harpoon.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(WoodenHarpoon animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "textures/entity/wooden_harpoon.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(WoodenHarpoon animatable) {
        // Points at a shared no_animation.animation.json file instead of a harpoon-specific
        // animation file.
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "animations/no_animation.animation.json"
        );
    }
}
