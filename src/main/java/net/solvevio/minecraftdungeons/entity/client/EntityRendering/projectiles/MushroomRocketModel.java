/*
 * Returns fixed mushroom_rocket geometry, texture and animation locations for MushroomRocket,
 * ignoring the instance passed in.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MushroomRocket;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MushroomRocketModel extends GeoModel<MushroomRocket> {

    @Override
    public ResourceLocation getModelResource(MushroomRocket animatable) {
        // All three locations share the mushroom_rocket base name under their own asset folders.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/mushroom_rocket.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MushroomRocket animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mushroom_rocket.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MushroomRocket animatable) {
        // The animation file is resolved by GeckoLib against the geometry returned above.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/mushroom_rocket.animation.json");
    }

}
