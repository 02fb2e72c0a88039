/*
 * Supplies assets for the heart laser beam. It shares one geometry and one animation, both named
 * shadow_laser, and picks between two textures using the entity's isCloneBeam flag.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HeartLaserModel extends GeoModel<HeartLaserEntity> {

    /**
     * Both textures are static constants, so one ResourceLocation per texture is built once and
     * reused on each lookup.
     */
    private static final ResourceLocation NORMAL_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "minecraftdungeons", "textures/entity/shadow_laser.png"
    );
    private static final ResourceLocation CLONE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "minecraftdungeons", "textures/entity/clone_laser.png"
    );

    @Override
    public ResourceLocation getModelResource(HeartLaserEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/shadow_laser.geo.json");
    }

    /**
     * isCloneBeam is checked on each call, so a beam whose flag changes swaps texture on the next
     * lookup. A true flag selects clone_laser.png and false selects shadow_laser.png.
     */
    @Override
    public ResourceLocation getTextureResource(HeartLaserEntity entity) {
        return entity.isCloneBeam() ? CLONE_TEXTURE : NORMAL_TEXTURE;
    }

    /**
     * The animation does not depend on the clone flag, so clone beams animate exactly like normal
     * ones.
     */
    @Override
    public ResourceLocation getAnimationResource(HeartLaserEntity entity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/shadow_laser.animation.json");
    }
}
