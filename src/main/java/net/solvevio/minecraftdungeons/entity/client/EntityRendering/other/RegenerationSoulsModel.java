/*
 * Maps the regeneration souls entity to the regeneration_soul geo and texture files. The asset
 * base name is singular, and those exact strings must match the files on disk.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.RegenerationSouls;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RegenerationSoulsModel extends GeoModel<RegenerationSouls> {

    @Override
    public ResourceLocation getModelResource(RegenerationSouls object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/regeneration_soul.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RegenerationSouls object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/regeneration_soul.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RegenerationSouls animatable) {
        // Uses the shared no_animation file instead of a file of its own. SlammingWallModel
        // returns the same path, so editing that file affects both.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
