/*
 * Supplies GeckoLib with the iceologer's geometry, texture and animation paths in the
 * minecraftdungeons namespace and turns the model's head to match the IceologerEntity's look
 * direction. The getters never read the entity, so every iceologer is drawn from the same files.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.iceologer;

import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class IceologerModel extends GeoModel<IceologerEntity> {

    @Override
    public ResourceLocation getModelResource(IceologerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/iceologer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(IceologerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/iceologer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(IceologerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/iceologer.animation.json");
    }

    @Override
    public void setCustomAnimations(IceologerEntity animatable, long instanceId, AnimationState<IceologerEntity> animationState) {
        // Found by name on every call; iceologer.geo.json must keep a bone called exactly "head"
        // for the head to follow the look angles.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Each value is set outright, replacing the bone's X or Y; a headPitch of 15 becomes
            // about 0.2618.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
