/*
 * Gives GeckoLib one model, texture and animation location, fixed at construction and returned
 * whatever animatable is passed. It can also turn a bone named head toward where the entity looks.
 * One instance can serve any entity type that uses the same three files, since nothing here
 * depends on the animatable.
 */
package net.solvevio.minecraftdungeons.entity.client;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Shared GeckoLib model with fixed geo, texture and animation paths given by the renderer. When
 * turnsHead is true (mobs and bosses), the "head" bone follows the entity's look pitch and yaw like
 * the head-tracking models; projectiles and effects pass false and keep the animated pose.
 */
public class BaseModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;
    /**
     * Read on every setCustomAnimations call. When it is false, that method returns before any
     * bone lookup.
     */
    private final boolean turnsHead;

    public BaseModel(ResourceLocation model, ResourceLocation texture, ResourceLocation animation, boolean turnsHead) {
        this.model = model;
        this.texture = texture;
        this.animation = animation;
        this.turnsHead = turnsHead;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animation;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (!turnsHead) {
            return;
        }
        // The bone is found by the exact name "head", so a model that names it differently gets no
        // tracking. Both this bone and the entity data are checked before use below.
        CoreGeoBone head = getAnimationProcessor().getBone("head");
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);

        // Without a "head" bone, or without entity data to read, head tracking is skipped.
        if (head != null && entityData != null) {
            // degrees to radians
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // Example: a net head yaw of 45 degrees becomes 45 × 0.017453292, about 0.785 radians.
            // The Z rotation is left as animated.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
    }
}
