/*
 * Gives GeckoLib fixed geometry, texture and animation paths for the enchanted fire entity, found
 * in the fires entity package. The lookups ignore the entity, so every instance shares the same
 * files.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.EnchantedFireEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EnchantedFireModel extends GeoModel<EnchantedFireEntity> {

    @Override
    public ResourceLocation getModelResource(EnchantedFireEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/enchanted_fire.geo.json");
    }

    /**
     * The texture comes from the mod's own namespace, not the vanilla fire texture that
     * FireRenderer uses.
     */
    @Override
    public ResourceLocation getTextureResource(EnchantedFireEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/enchanted_fire.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EnchantedFireEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/enchanted_fire.animation.json");
    }
}
