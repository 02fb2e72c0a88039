/*
 * Resolves the giant royal guard's model, texture and animation files for GeckoLib and makes the
 * head bone follow the entity's pitch and yaw. The three paths are fixed in the minecraftdungeons
 * namespace, whatever GiantRoyalGuardEntity is passed.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.giant_royal_guard;

import net.solvevio.minecraftdungeons.entity.custom.bosses.GiantRoyalGuardEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class GiantRoyalGuardModel extends GeoModel<GiantRoyalGuardEntity> {

    /**
     * The geo, texture and animation files share one base name, so pointing this model at a new
     * asset set means changing all three paths together.
     */
    @Override
    public ResourceLocation getModelResource(GiantRoyalGuardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/giant_royal_guard.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GiantRoyalGuardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/giant_royal_guard.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GiantRoyalGuardEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/giant_royal_guard.animation.json");
    }

    @Override
    public void setCustomAnimations(GiantRoyalGuardEntity animatable, long instanceId, AnimationState<GiantRoyalGuardEntity> animationState) {
        // Only a bone named exactly "head" is tracked, and it is looked up again on every call.
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Assigned rather than added, so the look angles replace any X and Y already on the
            // bone; a netHeadYaw of -45 becomes about -0.7854.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
