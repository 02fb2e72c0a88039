/*
 * Gives GeckoLib the geometry, texture and animation files for the bound staff entity. The texture
 * switches to a partymancer variant whenever isPartymancer returns true. Geometry and animation
 * never vary.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundStaffEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BoundStaffModel extends GeoModel<BoundStaffEntity> {

    @Override
    public ResourceLocation getModelResource(BoundStaffEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/bound_staff.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BoundStaffEntity animatable) {
        // This is checked on every call, so the staff changes skin the moment the flag changes, in
        // the same way as the bound necromancer model.
        if (animatable.isPartymancer()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/partymancer_staff.png");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_staff.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BoundStaffEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/bound_staff.animation.json");
    }
}
