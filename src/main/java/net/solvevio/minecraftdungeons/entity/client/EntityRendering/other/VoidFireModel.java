/*
 * Maps the void fire entity to fixed void_fire geo, texture and animation paths in the
 * "minecraftdungeons" namespace. It ignores the entity passed to each method.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.fires.VoidFireEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class VoidFireModel extends GeoModel<VoidFireEntity> {
    @Override
    public ResourceLocation getModelResource(VoidFireEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/void_fire.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(VoidFireEntity animatable) {
        // All void fire instances share this one texture, since the model holds no state and reads
        // none from the entity.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/void_fire.png");
    }

    @Override
    public ResourceLocation getAnimationResource(VoidFireEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/void_fire.animation.json");
    }
}
