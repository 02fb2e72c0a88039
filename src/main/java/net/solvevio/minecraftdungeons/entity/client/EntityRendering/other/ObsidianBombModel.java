/*
 * Gives GeckoLib the obsidian bomb's geo, texture and animation locations. Each is a constant path
 * that is built anew on every call and does not depend on the entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ObsidianBombModel extends GeoModel<ObsidianBombEntity> {
    @Override
    public ResourceLocation getModelResource(ObsidianBombEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/obsidian_bomb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ObsidianBombEntity animatable) {
        // The texture is the same for every bomb, so nothing on the entity can change its look
        // through this model.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_bomb.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ObsidianBombEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/obsidian_bomb.animation.json");
    }
}
