/*
 * Maps every gravity mine to fixed geometry, texture and animation files in the minecraftdungeons
 * namespace. None of the three lookups reads the entity, so all mines render with identical
 * assets.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.GravityMineEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GravityMineModel extends GeoModel<GravityMineEntity> {

    /**
     * The same three paths come back for every call.
     */
    @Override
    public ResourceLocation getModelResource(GravityMineEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/gravity_mine.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GravityMineEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_mine.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GravityMineEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/gravity_mine.animation.json");
    }
}
