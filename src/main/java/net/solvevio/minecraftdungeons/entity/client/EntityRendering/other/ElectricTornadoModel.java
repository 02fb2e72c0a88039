/*
 * Returns fixed geometry, texture and animation paths for the electric tornado entity. No lookup
 * reads its argument, so all tornadoes share one set of assets, and a renamed resource file has to
 * be matched here.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.ElectricTornadoEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ElectricTornadoModel extends GeoModel<ElectricTornadoEntity> {

    /**
     * These paths stay constant for each entity and each call.
     */
    @Override
    public ResourceLocation getModelResource(ElectricTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/electric_tornado.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ElectricTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/electric_tornado.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ElectricTornadoEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/electric_tornado.animation.json");
    }
}
