/*
 * Tells GeckoLib where the necromancer's geometry, texture and animations live in the
 * minecraftdungeons namespace and rotates the "head" bone each setCustomAnimations call to track
 * the NecromancerEntity's pitch and yaw. The paths never depend on the entity passed in.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class NecromancerModel extends GeoModel<NecromancerEntity> {

    @Override
    public ResourceLocation getModelResource(NecromancerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/necromancer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(NecromancerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/necromancer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(NecromancerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/necromancer.animation.json");
    }

    @Override
    public void setCustomAnimations(NecromancerEntity animatable, long instanceId, AnimationState<NecromancerEntity> animationState) {
        // Looked up by name every call; necromancer.geo.json needs a bone named exactly "head".
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Assigned, not added, so the tracked angles replace the bone's X and Y; a netHeadYaw
            // of 180 becomes about 3.1416, a half turn.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
