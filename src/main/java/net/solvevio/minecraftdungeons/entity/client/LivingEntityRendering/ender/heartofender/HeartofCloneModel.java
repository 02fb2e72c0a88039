/*
 * Supplies GeckoLib with the heart_of_ender_clone geometry, texture and animation for
 * HeartOfCloneRenderer. Every getter ignores its animatable argument. The texture file is shared
 * with ArchVisageCloneModel, while the geometry and animation are separate.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HeartofCloneModel extends GeoModel<HeartOfCloneEntity> {
    @Override
    public ResourceLocation getModelResource(HeartOfCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "geo/heart_of_ender_clone.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(HeartOfCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "textures/entity/heart_of_ender_clone.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(HeartOfCloneEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "animations/heart_of_ender_clone.animation.json"
        );
    }
}
