/*
 * Gives GeckoLib the files that draw a FalseKingEntity and turns its "head" bone to follow the
 * entity's look angles. Geometry and animations are the same paths NamelessOneModel returns, so
 * editing nameless_one.geo.json or nameless_one.animation.json changes both entities; only
 * false_king.png belongs to this model alone.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.nameless_one;

import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * The false king is drawn on the nameless one's geometry and animations (its controllers play
 * "animation.nameless_one.*"), with its own texture.
 */
public class FalseKingModel extends GeoModel<FalseKingEntity> {

    @Override
    public ResourceLocation getModelResource(FalseKingEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/nameless_one.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FalseKingEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/false_king.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FalseKingEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/nameless_one.animation.json");
    }

    @Override
    public void setCustomAnimations(FalseKingEntity animatable, long instanceId, AnimationState<FalseKingEntity> animationState) {
        // That shared geometry must keep a bone named exactly "head", or neither entity's head
        // tracks.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Both rotations overwrite the bone's current X and Y; a headPitch of -20 becomes
            // about -0.3491.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
