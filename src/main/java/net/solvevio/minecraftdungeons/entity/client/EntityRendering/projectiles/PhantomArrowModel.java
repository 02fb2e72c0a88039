/*
 * GeckoLib model for PhantomArrowEntity that returns fixed model, texture and animation locations.
 * After the normal custom-animation call on each pass, it sets the bone named "phantom arrow" to a
 * fixed X rotation.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.PhantomArrowEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class PhantomArrowModel extends GeoModel<PhantomArrowEntity> {
   @Override
    public ResourceLocation getModelResource(PhantomArrowEntity animatable) {
       return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/phantom_arrow.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PhantomArrowEntity animatable) {
       return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/phantom_arrow.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PhantomArrowEntity animatable) {
       return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/phantom_arrow.animation.json");
    }

    @Override
    public void setCustomAnimations(PhantomArrowEntity animatable, long instanceId, AnimationState<PhantomArrowEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        // The lookup uses the exact bone name, space included; if the geo file has no such bone,
        // getBone returns null and the rotation below is skipped.
        GeoBone root = (GeoBone) this.getAnimationProcessor().getBone("phantom arrow");

        if (root != null) {
            // Math.toRadians(-90) is about -1.5708. setRotX assigns it as an absolute value on
            // every call rather than adding it to the bone's current rotation.
            root.setRotX((float) Math.toRadians(-90));
        }

    }
}
