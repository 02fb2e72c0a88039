/*
 * Supplies GeckoLib with the temple brazier's geometry, texture and animation locations in the
 * minecraftdungeons namespace. The paths are fixed, so every brazier instance shares the same
 * resources.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.TempleBrazierEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TempleBrazierModel extends GeoModel<TempleBrazierEntity> {

    @Override
    public ResourceLocation getModelResource(TempleBrazierEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/temple_brazier.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TempleBrazierEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/temple_brazier.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TempleBrazierEntity animatable) {
        // The barrel and statue models return this same animation file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
