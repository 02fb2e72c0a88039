/*
 * Supplies GeckoLib with the redstone monstrosity's geometry, animation and texture. It switches
 * to a deactivated texture while m_5803_() or isAwakening() is true. setCustomAnimations turns the
 * bone named "head" to follow the entity's head pitch and yaw, scaled from degrees.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class RedstoneMonstrosityModel extends GeoModel<RedstoneMonstrosityEntity> {


    @Override
    public ResourceLocation getModelResource(RedstoneMonstrosityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_monstrosity.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneMonstrosityEntity animatable) {
        // Either flag on its own selects the deactivated texture; the normal texture is used only
        // when both are false.
        if(animatable.m_5803_() || animatable.isAwakening()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_monstrosity/redstone_monstrosity_deactivated.png");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_monstrosity/redstone_monstrosity.png");
        }
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneMonstrosityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_monstrosity.animation.json");
    }

    @Override
    public void setCustomAnimations(RedstoneMonstrosityEntity animatable, long instanceId, AnimationState<RedstoneMonstrosityEntity> animationState) {
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // getBone returns null for a model with no bone named "head". In that case no head turning
        // is applied.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // 0.017453292 is pi divided by 180. A headPitch of 90 becomes about 1.5708, and a
            // netHeadYaw of -45 becomes about -0.7854.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
