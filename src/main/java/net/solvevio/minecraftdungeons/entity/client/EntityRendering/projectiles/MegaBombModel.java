/*
 * Points GeckoLib at the scatter_bomb geometry and animation for MegaBombEntity, paired with the
 * mega_bomb texture.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MegaBombModel extends GeoModel<MegaBombEntity> {

    @Override
    public ResourceLocation getModelResource(MegaBombEntity animatable) {
        // The geometry is the scatter_bomb file, so this model has the same bone layout that the
        // scatter_bomb animation expects.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/scatter_bomb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MegaBombEntity animatable) {
        // Every path through this method yields textures/entity/mega_bomb.png.
        if (animatable.isObsidian()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mega_bomb.png");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mega_bomb.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MegaBombEntity animatable) {
        // The animation is also the scatter_bomb file, which keeps it consistent with the geometry
        // above.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/scatter_bomb.animation.json");
    }
}
