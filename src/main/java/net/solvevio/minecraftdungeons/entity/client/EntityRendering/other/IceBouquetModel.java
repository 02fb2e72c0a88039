/*
 * Supplies GeckoLib with fixed paths in the "minecraftdungeons" namespace for the ice bouquet's
 * geometry, texture and animation. None of the three methods reads the entity passed in.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.IceBouquetEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceBouquetModel extends GeoModel<IceBouquetEntity> {
    @Override
    public ResourceLocation getModelResource(IceBouquetEntity animatable) {
        // A new ResourceLocation is built on each call, and its path must match the asset's file
        // name exactly.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ice_bouquet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(IceBouquetEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ice_bouquet.png");
    }

    @Override
    public ResourceLocation getAnimationResource(IceBouquetEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/ice_bouquet.animation.json");
    }
}
