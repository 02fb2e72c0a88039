/*
 * Tells GeckoLib which geometry, texture and animation files draw a FirstOfOakEntity, all under
 * the minecraftdungeons namespace, and turns the model's "head" bone to follow the entity's look
 * angles. The three getters ignore their argument, so every instance uses the same files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.FirstOfOakEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class FirstOfOakModel extends GeoModel<FirstOfOakEntity> {

    @Override
    public ResourceLocation getModelResource(FirstOfOakEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/first_of_oak.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FirstOfOakEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/first_of_oak.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FirstOfOakEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/first_of_oak.animation.json");
    }

    @Override
    public void setCustomAnimations(FirstOfOakEntity animatable, long instanceId, AnimationState<FirstOfOakEntity> animationState) {
        // Looked up by name on every call, so the bone in first_of_oak.geo.json must be named
        // exactly "head" for the head to track.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Both rotations are assigned, not added, so whatever X and Y the bone held is
            // replaced; a netHeadYaw of 90 becomes about 1.5708.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
