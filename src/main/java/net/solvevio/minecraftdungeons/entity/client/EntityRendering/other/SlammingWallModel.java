/*
 * Maps the slamming wall entity to its geo file, a texture file named smashing_wall.png and the
 * shared no_animation file. Every method returns the same paths for every entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.SlammingWallEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SlammingWallModel extends GeoModel<SlammingWallEntity> {
    @Override
    public ResourceLocation getModelResource(SlammingWallEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/slamming_wall.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SlammingWallEntity animatable) {
        // The texture's base name differs from the geo file's name, so renaming the assets means
        // editing each string separately.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/smashing_wall.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlammingWallEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons","animations/no_animation.animation.json");
    }
}
