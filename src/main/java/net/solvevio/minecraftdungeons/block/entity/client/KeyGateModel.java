/*
 * Gives GeckoLib the key gate controller's geometry, texture and animation paths under the
 * minecraftdungeons namespace. Each getter returns a fixed path and ignores the entity passed in.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.KeyGateControllerBlockEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KeyGateModel extends GeoModel<KeyGateControllerBlockEntity> {

    @Override
    public ResourceLocation getModelResource(KeyGateControllerBlockEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/key_gate.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KeyGateControllerBlockEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/key_gate.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KeyGateControllerBlockEntity object) {
        // KeyGateRenderer builds this model for every key gate, so all key gates read this one
        // animation file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/key_gate.animation.json");
    }
}
