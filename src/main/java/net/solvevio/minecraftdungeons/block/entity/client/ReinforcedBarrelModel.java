/*
 * Tells GeckoLib where the reinforced barrel block's geometry, texture and animation files live.
 * Each is a fixed path in the minecraftdungeons resource namespace, so every barrel instance
 * shares the same three resources.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.ReinforcedBarrelEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ReinforcedBarrelModel extends GeoModel<ReinforcedBarrelEntity> {

    @Override
    public ResourceLocation getModelResource(ReinforcedBarrelEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/reinforced_barrel.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ReinforcedBarrelEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/reinforced_barrel.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ReinforcedBarrelEntity animatable) {
        // The brazier and statue models return this same animation file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/no_animation.animation.json");
    }
}
