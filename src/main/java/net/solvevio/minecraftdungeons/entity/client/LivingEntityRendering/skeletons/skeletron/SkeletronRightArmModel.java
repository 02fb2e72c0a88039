/*
 * Gives GeckoLib fixed asset locations for Skeletron's right arm. The arm has its own geometry
 * file, and the entity argument is never read.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronRightArm;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletronRightArmModel extends GeoModel<SkeletronRightArm> {
    @Override
    public ResourceLocation getModelResource(SkeletronRightArm animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeletron_right_arm.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SkeletronRightArm animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeletron_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletronRightArm animatable) {
        // Returns the head's animation file, the same location that SkeletronHeadModel and
        // SkeletronLeftArmModel give.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeletron_head.animation.json");
    }
}
