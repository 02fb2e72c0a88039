/*
 * Maps every totem of regeneration instance to the same geometry, texture and animation files in
 * the minecraftdungeons namespace. GeckoLib loads these when TotemOfRegenerationRenderer draws the
 * totem; the animatable parameter is never read.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.totems.totem_of_regeneration;

import net.solvevio.minecraftdungeons.entity.custom.artifacts.TotemOfRegeneration;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TotemOfRegenerationModel extends GeoModel<TotemOfRegeneration> {

    @Override
    public ResourceLocation getModelResource(TotemOfRegeneration animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/totem_of_regeneration.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TotemOfRegeneration animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/totem_of_regeneration.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TotemOfRegeneration animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/totem_of_regeneration.animation.json");
    }


}
