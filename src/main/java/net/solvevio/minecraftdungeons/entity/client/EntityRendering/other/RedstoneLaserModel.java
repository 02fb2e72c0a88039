/*
 * Points GeckoLib at the redstone laser's geometry, texture and animation. The texture location is
 * built once into a static constant, while the other two are built on each call.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.beams.RedstoneLaserEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedstoneLaserModel extends GeoModel<RedstoneLaserEntity> {

    /**
     * RedstoneLaserRenderer passes this same path to its glow layer, so the base pass and the glow
     * pass draw from one image.
     */
    private static final ResourceLocation NORMAL_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_laser.png");

    @Override
    public ResourceLocation getModelResource(RedstoneLaserEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_laser.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneLaserEntity animatable) {
        // This is returned regardless of the entity, so every laser has the same texture.
        return NORMAL_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneLaserEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons", "animations/redstone_laser.animation.json");
    }
}
