/*
 * Block entity that drives a GeckoLib model through one controller. The "loop" controller's
 * predicate asks for the looping clip "animation.no_animation.none" on every evaluation, so the
 * model stays on that one clip. The per-instance animation data is kept in the cache that
 * getAnimatableInstanceCache returns.
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

public class ReinforcedBarrelEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * One singleton cache per block entity instance, returned as is to GeckoLib.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public ReinforcedBarrelEntity(BlockPos pos, BlockState blockState) {
        super(DungeonsBlockEntities.REINFORCED_BARREL_BE.get(), pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Adds the single controller, named "loop", with a transition length of 7 ticks when it
        // blends into a requested clip.
        controllerRegistrar.add(new AnimationController<>(this, "loop", 7, this::predicate));
    }

    /**
     * Sets the same looping clip on each evaluation, and returning CONTINUE keeps the controller
     * running.
     */
    private PlayState predicate(AnimationState<ReinforcedBarrelEntity> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The argument is ignored; the tick comes straight from RenderUtils.getCurrentTick().
     */
    public double getTick(Object object) {
        return RenderUtils.getCurrentTick();
    }
}
