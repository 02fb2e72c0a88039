/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations under the
 * minecraftdungeons namespace for WindTornadoEntity, so every tornado shares the same three
 * assets.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.WindTornadoEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Each getter ignores its animatable argument and builds the same location on every call, so one
 * instance cannot look different from another through this model.
 */
public class WindTornadoModel extends GeoModel<WindTornadoEntity> {

    @Override
    public ResourceLocation getModelResource(WindTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/wind_tornado.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WindTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WindTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/wind_tornado.animation.json");
    }
}
