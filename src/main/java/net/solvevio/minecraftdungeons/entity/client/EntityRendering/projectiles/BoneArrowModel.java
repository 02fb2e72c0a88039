/*
 * Gives GeckoLib fixed resource locations for BoneArrowEntity and, after every animation pass,
 * forces the bone named "phantom arrow" to a fixed X rotation.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.BoneArrowEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BoneArrowModel extends GeoModel<BoneArrowEntity> {
    @Override
    public ResourceLocation getModelResource(BoneArrowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/bone_arrow.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BoneArrowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bone_arrow.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BoneArrowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/bone_arrow.animation.json");
    }
    /**
     * Runs after the base call so the -90 degree X rotation, about -1.5708 radians, overwrites
     * whatever the animation set for that bone this frame. When the lookup gives null, as with a
     * geo file lacking a bone of that exact name, spaces included, the model stays as animated.
     */
    @Override
    public void setCustomAnimations(BoneArrowEntity animatable, long instanceId, AnimationState<BoneArrowEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        GeoBone root = (GeoBone) getAnimationProcessor().getBone("phantom arrow");
        if (root != null) {
            root.setRotX((float) Math.toRadians(-90));
        }
    }
}
