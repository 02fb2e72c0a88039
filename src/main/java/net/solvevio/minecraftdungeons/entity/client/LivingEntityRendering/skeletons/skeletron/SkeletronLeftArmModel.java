/*
 * Gives GeckoLib fixed asset locations for Skeletron's left arm. The arm has its own geometry
 * file, and the entity argument is never read.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronLeftArm;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletronLeftArmModel extends GeoModel<SkeletronLeftArm> {
    @Override
    public ResourceLocation getModelResource(SkeletronLeftArm animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeletron_left_arm.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SkeletronLeftArm animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeletron_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletronLeftArm animatable) {
        // Returns the head's animation file, the same location that SkeletronHeadModel and
        // SkeletronRightArmModel give.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeletron_head.animation.json");
    }
}
