/*
 * Maps the wind blast entity to its geo and animation files and to a texture named
 * wind_texture.png. The same paths are returned for every entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WindBlastEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WindBlastModel extends GeoModel<WindBlastEntity> {
    @Override
    public ResourceLocation getModelResource(WindBlastEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wind_blast.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WindBlastEntity animatable) {
        // The texture's base name differs from the geo and animation files, so renaming the assets
        // means editing this string on its own.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WindBlastEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wind_blast.animation.json");
    }
}
