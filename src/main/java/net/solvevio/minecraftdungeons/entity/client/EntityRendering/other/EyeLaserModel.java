/*
 * Fixed geometry, texture and animation paths for the eye laser beam entity. EyeLaserRenderer
 * reads the texture through this model for its m_5478_ lookup, so changing the path here also
 * changes the renderer's texture result.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.beams.EyeLaserEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EyeLaserModel extends GeoModel<EyeLaserEntity> {
    @Override public ResourceLocation getModelResource(EyeLaserEntity e) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/eye_laser.geo.json");
    }
    /**
     * The glow layer in EyeLaserRenderer is built with this same texture path, so changing it here
     * alone leaves the glow layer on eye_of_laser.png.
     */
    @Override public ResourceLocation getTextureResource(EyeLaserEntity e) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/eye_of_laser.png");
    }
    @Override public ResourceLocation getAnimationResource(EyeLaserEntity e) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/eye_laser.animation.json");
    }
}
