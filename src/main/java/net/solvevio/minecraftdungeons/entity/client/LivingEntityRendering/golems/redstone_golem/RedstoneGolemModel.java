/*
 * Points GeckoLib at the redstone golem's geometry, texture and animation files and turns its head
 * bone toward the entity's look direction. The three locations are built from fixed namespace and
 * path strings and are the same for every entity instance passed. Head tracking overwrites only
 * the head bone's X and Y rotation.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.redstone_golem;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneGolemEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class RedstoneGolemModel extends GeoModel<RedstoneGolemEntity> {

    @Override
    public ResourceLocation getModelResource(RedstoneGolemEntity animatable) {
        // A new ResourceLocation is built on every call. The paths sit under geo/,
        // textures/entity/ and animations/ in the "minecraftdungeons" namespace.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_golem.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneGolemEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_golem.animation.json");
    }

    @Override
    public void setCustomAnimations(RedstoneGolemEntity animatable, long instanceId, AnimationState<RedstoneGolemEntity> animationState) {
        CoreGeoBone head = getAnimationProcessor().getBone("head");

        // A model file without a "head" bone skips head tracking instead of failing.
        if (head != null) {
            // Head pitch and net head yaw come from this entity data, in degrees.
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Example: a net head yaw of -60 degrees gives about -1.047 radians. The Z rotation is
            // left as animated.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
