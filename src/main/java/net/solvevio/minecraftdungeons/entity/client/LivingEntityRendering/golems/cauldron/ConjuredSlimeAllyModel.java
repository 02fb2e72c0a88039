/*
 * Supplies GeckoLib with the geometry, texture and animation files for ConjuredSlimeAllyEntity.
 * Each is a fixed path under the minecraftdungeons namespace and is the same for every instance,
 * whatever entity is passed in.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * All three paths match those in ConjuredSlimeModel, so renaming or editing these asset files
 * changes both slime types at once.
 */
public class ConjuredSlimeAllyModel extends GeoModel<ConjuredSlimeAllyEntity> {
    @Override
    public ResourceLocation getModelResource(ConjuredSlimeAllyEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/conjured_slime.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ConjuredSlimeAllyEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime.png");
    }
    @Override
    public ResourceLocation getAnimationResource(ConjuredSlimeAllyEntity conjuredSlimeEntity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/conjured_slime.animation.json");
    }
}
