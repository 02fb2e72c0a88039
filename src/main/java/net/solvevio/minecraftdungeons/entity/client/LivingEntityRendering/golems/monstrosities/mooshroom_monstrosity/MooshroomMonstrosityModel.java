/*
 * Points GeckoLib at the mooshroom monstrosity's geometry, texture and animation files and turns
 * its head bone toward the entity's look direction. The three locations are built from fixed
 * namespace and path strings and are the same for every entity instance passed. Head tracking
 * overwrites only the head bone's X and Y rotation, using the entity's pitch and yaw.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.mooshroom_monstrosity;

import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class MooshroomMonstrosityModel extends GeoModel<MooshroomMonstrosityEntity> {

    @Override
    public ResourceLocation getModelResource(MooshroomMonstrosityEntity animatable) {
        // A new ResourceLocation is built on every call. The paths sit under geo/,
        // textures/entity/ and animations/ in the "minecraftdungeons" namespace.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/mooshroom_monstrosity.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MooshroomMonstrosityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mooshroom_monstrosity.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MooshroomMonstrosityEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/mooshroom_monstrosity.animation.json");
    }

    @Override
    public void setCustomAnimations(MooshroomMonstrosityEntity animatable, long instanceId, AnimationState<MooshroomMonstrosityEntity> animationState) {
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            // Head pitch and net head yaw come from this entity data, in degrees.
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Example: a head pitch of -30 degrees gives a rotation of about -0.524 radians. The Z
            // rotation is left as animated.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
