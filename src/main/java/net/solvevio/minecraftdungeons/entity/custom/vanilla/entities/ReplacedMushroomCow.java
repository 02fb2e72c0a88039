/*
 * Supplies one GeckoLib animation controller whose predicate picks a looping clip each time it is
 * evaluated: the walk clip while the animation state reports movement and the idle clip otherwise.
 * The instance cache is built once from this object in the field initializer, so any controller
 * state and animation progress it holds last as long as this instance does.
 */
package net.solvevio.minecraftdungeons.entity.custom.vanilla.entities;

import net.minecraft.world.entity.EntityType;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The animatable that ReplacedMushroomCowRenderer draws every vanilla mooshroom with. One instance
 * is shared by all cows; the walk or idle loop follows the cow being drawn.
 */
public class ReplacedMushroomCow implements GeoReplacedEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the controller's transition length in ticks, so a switch between walk and idle
        // blends over that span instead of cutting over at once.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private PlayState predicate(AnimationState<ReplacedMushroomCow> state) {
        if (state.isMoving()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom.walk", Animation.LoopType.LOOP));
        } else {
            state.getController().setAnimation(RawAnimation.begin().then("animation.mooshroom.idle", Animation.LoopType.LOOP));
        }
        // Both branches end here with CONTINUE, so this predicate has no path that stops the
        // controller.
        return PlayState.CONTINUE;
    }

    @Override
    public EntityType<?> getReplacingEntityType() {
        return EntityType.f_20504_;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
