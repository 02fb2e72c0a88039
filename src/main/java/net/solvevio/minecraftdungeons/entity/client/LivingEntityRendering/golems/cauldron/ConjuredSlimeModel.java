/*
 * Maps ConjuredSlimeEntity to its GeckoLib geometry, texture and animation files, using fixed
 * paths under the minecraftdungeons namespace that do not vary with the entity passed in.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * These are the same three files that ConjuredSlimeAllyModel returns, so both slimes share one
 * look and one animation set.
 */
public class ConjuredSlimeModel extends GeoModel<ConjuredSlimeEntity> {
    @Override
    public ResourceLocation getModelResource(ConjuredSlimeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/conjured_slime.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ConjuredSlimeEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime.png");
    }
    @Override
    public ResourceLocation getAnimationResource(ConjuredSlimeEntity conjuredSlimeEntity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/conjured_slime.animation.json");
    }
}
