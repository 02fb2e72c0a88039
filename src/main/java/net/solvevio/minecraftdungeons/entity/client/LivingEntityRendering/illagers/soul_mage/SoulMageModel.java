/*
 * Maps SoulMageEntity to its geometry, texture and animation files in the minecraftdungeons
 * namespace, the same three for every instance, and points the model's "head" bone along the
 * entity's pitch and yaw on each setCustomAnimations call.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.soul_mage;

import net.solvevio.minecraftdungeons.entity.custom.bosses.SoulMageEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SoulMageModel extends GeoModel<SoulMageEntity> {

    @Override
    public ResourceLocation getModelResource(SoulMageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/soul_mage.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SoulMageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/soul_mage.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SoulMageEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/soul_mage.animation.json");
    }

    @Override
    public void setCustomAnimations(SoulMageEntity animatable, long instanceId, AnimationState<SoulMageEntity> animationState) {
        // The lookup is by exact name on every call, so the bone in soul_mage.geo.json has to stay
        // named "head".
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // These assignments replace any X and Y already on the bone rather than adding to
            // them; a netHeadYaw of 60 becomes about 1.0472.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
