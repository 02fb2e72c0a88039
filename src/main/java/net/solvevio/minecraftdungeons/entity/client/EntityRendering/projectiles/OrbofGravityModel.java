/*
 * Returns fixed gravity_orb geometry, texture and animation locations to GeckoLib for
 * OrbofGravityEntity, ignoring the instance.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class OrbofGravityModel extends GeoModel<OrbofGravityEntity> {

    @Override
    public ResourceLocation getModelResource(OrbofGravityEntity animatable) {
        // Uses the gravity_orb geometry, not a file named after OrbofGravity, so asset renames
        // must follow these paths.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/gravity_orb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OrbofGravityEntity animatable) {
        // The texture is gravity_orb_inner1.png, the same for every instance.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_orb_inner1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OrbofGravityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/gravity_orb.animation.json");
    }

}
