/*
 * Supplies the GeckoLib model for the bound necromancer. The geometry and animation files are
 * fixed, while the texture is chosen on each call from isPartymancer. Every animation pass,
 * setCustomAnimations turns the "head" bone to follow the entity's head pitch and yaw. The
 * renderer builds this model and asks it for resources while drawing.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class BoundNecromancerModel extends GeoModel<BoundNecromancerEntity> {

    @Override
    public ResourceLocation getModelResource(BoundNecromancerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/bound_necromancer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BoundNecromancerEntity animatable) {
        // The texture is chosen again on every call and nothing is cached, so when isPartymancer
        // flips, the skin changes on the next draw.
        if (animatable.isPartymancer()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/partymancer.png");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_necromancer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BoundNecromancerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/bound_necromancer.animation.json");
    }

    @Override
    public void setCustomAnimations(BoundNecromancerEntity animatable, long instanceId, AnimationState<BoundNecromancerEntity> animationState) {
        // If the geo file has no bone named "head", getBone gives null here, and the head keeps
        // its animated pose without any error.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
