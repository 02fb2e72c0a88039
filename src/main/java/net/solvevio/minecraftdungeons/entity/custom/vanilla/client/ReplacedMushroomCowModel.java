/*
 * Supplies GeckoLib with fixed geometry, texture and animation paths for the mooshroom, and turns
 * the head bone every frame toward where the cow is looking. The resource getters ignore their
 * argument, so every cow resolves to the same three files. setCustomAnimations reads the look
 * angles from the entity model data carried in the animation state, so head rotation is set in
 * code and not by the animation file.
 */
package net.solvevio.minecraftdungeons.entity.custom.vanilla.client;

import net.solvevio.minecraftdungeons.entity.custom.vanilla.entities.ReplacedMushroomCow;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Geometry and animation for mooshrooms drawn through GeckoLib. The renderer picks the red or brown
 * texture from the cow being drawn; this texture is the fallback.
 */
public class ReplacedMushroomCowModel extends GeoModel<ReplacedMushroomCow> {

    @Override
    public ResourceLocation getModelResource(ReplacedMushroomCow animatable) {
        // Returns the same path for every cow, whatever its variant.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/mooshroom.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ReplacedMushroomCow animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/red_mooshroom.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ReplacedMushroomCow animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/mooshroom.animation.json");
    }

    @Override
    public void setCustomAnimations(ReplacedMushroomCow animatable, long instanceId, AnimationState<ReplacedMushroomCow> animationState) {
        // Looked up by name on every call, so the bone must be named exactly "head" in
        // geo/mooshroom.geo.json for tracking to apply.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            // headPitch and netHeadYaw arrive in degrees, while setRotX and setRotY take radians.
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Example: a netHeadYaw of 90 gives 90 × 0.017453292 ≈ 1.5708 radians; a headPitch of
            // -30 gives about -0.5236.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
