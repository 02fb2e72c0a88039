/*
 * Gives GeckoLib the geometry, texture and animation files for the area-of-effect entity. Every
 * path is fixed, so each AreaOfEffectEntity shares one set of assets; AreaOfEffectRenderer uses
 * this model.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AreaOfEffectModel extends GeoModel<AreaOfEffectEntity> {

    /**
     * The animatable argument is ignored by all three lookups here, so no per-entity state changes
     * the assets.
     */
    @Override
    public ResourceLocation getModelResource(AreaOfEffectEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/aoe.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AreaOfEffectEntity animatable) {
        // AreaOfEffectColorRenderer is added as a layer on top of this texture.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/area_of_effect.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AreaOfEffectEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/aoe.animation.json");
    }
}
