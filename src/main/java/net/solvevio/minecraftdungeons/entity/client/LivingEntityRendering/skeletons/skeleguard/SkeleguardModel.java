/*
 * Returns the skeleguard's fixed geometry, texture and animation paths in the minecraftdungeons
 * namespace to GeckoLib, the same for every SkeleguardEntity, and turns the model's "head" bone to
 * follow the entity's look angles.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleguard;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SkeleguardModel extends GeoModel<SkeleguardEntity> {

    @Override
    public ResourceLocation getModelResource(SkeleguardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeleguard.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SkeleguardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeleguard.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SkeleguardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeleguard.animation.json");
    }

    @Override
    public void setCustomAnimations(SkeleguardEntity animatable, long instanceId, AnimationState<SkeleguardEntity> animationState) {
        // Found by name on every call, so the head only tracks while skeleguard.geo.json keeps a
        // bone called exactly "head".
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Both values overwrite whatever X and Y the bone held; a headPitch of 10 becomes
            // about 0.1745.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
