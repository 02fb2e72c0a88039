/*
 * Backs the villager statue block with a block entity that GeckoLib can animate and that has no
 * tick logic. Its single controller, "loop", asks predicate what to play, and predicate always
 * pins the same looping animation. getTick gives GeckoLib the global render tick, and the
 * per-instance cache holds the animation state between frames.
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

public class VillagerStatueEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * The cache is built with this instance, so each statue keeps its own animation state.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public VillagerStatueEntity(BlockPos pPos, BlockState pBlockState) {
        super(DungeonsBlockEntities.VILLAGER_STATUE_BE.get(), pPos, pBlockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // 7 is the transition length in ticks that GeckoLib blends over when the controller
        // changes animation.
        controllerRegistrar.add(new AnimationController(this, "loop", 7, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    private PlayState predicate(AnimationState<VillagerStatueEntity> event) {
        // Sets the same animation name and loop type on every evaluation, so the statue shows one
        // fixed looping state.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public double getTick(Object blockEntity) {
        // Uses the same shared render clock as the brazier entity, so statues and braziers animate
        // against one time source.
        return RenderUtils.getCurrentTick();
    }
}
