/*
 * Points GeckoLib at the plank golem's geometry, texture and animation files in the
 * minecraftdungeons namespace, and on each setCustomAnimations call aims the "head" bone where the
 * PlankGolemEntity is looking. No getter reads its argument, so all plank golems share one set of
 * files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class PlankGolemModel extends GeoModel<PlankGolemEntity> {

    @Override
    public ResourceLocation getModelResource(PlankGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/plank_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PlankGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/plank_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PlankGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/plank_golem.animation.json");
    }

    @Override
    public void setCustomAnimations(PlankGolemEntity animatable, long instanceId, AnimationState<PlankGolemEntity> animationState) {
        // Fetched by name each time; if the bone in plank_golem.geo.json is renamed away from
        // "head", head tracking turns off with no error.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Pitch drives X and yaw drives Y, each overwriting the bone's value; a headPitch of
            // 30 becomes about 0.5236.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
