/*
 * Gives the temple brazier block a block entity that GeckoLib can animate, plus a static tick hook
 * that spawns particles. The constructor binds each instance to the registered TEMPLE_BRAZIER_BE
 * type. registerControllers attaches one controller whose predicate keeps a single looping
 * animation set, and getTick gives GeckoLib the current render tick. tick is static and keeps no
 * state of its own; it works only through the level and the position it is given.
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;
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

public class TempleBrazierEntity extends BlockEntity implements GeoBlockEntity {


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Each brazier gets its own cache, built from this instance and returned by
     * getAnimatableInstanceCache. The field is declared below that getter but is still set while
     * the object is constructed, so the getter never sees it unset after construction.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public TempleBrazierEntity(BlockPos pPos, BlockState pBlockState) {
        super(DungeonsBlockEntities.TEMPLE_BRAZIER_BE.get(), pPos, pBlockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TempleBrazierEntity brazier) {
        // Because && short-circuits, the random draw is taken only when the first condition holds.
        // Both particles land 0.3 plus 0.4 times a random term from the block's corner on each
        // horizontal axis. The smoke sits 0.1 higher than the flame, and both get the same upward
        // velocity of 0.05.
        if (level.f_46443_ && level.f_46441_.m_188501_() < 0.7f) { // 70% of the time
            // Flame particle
            level.m_7106_(
                    ParticleTypes.f_123744_,
                    pos.m_123341_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                    pos.m_123342_() + 0.8,
                    pos.m_123343_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                    0, 0.05, 0
            );

            // Smoke particle
            level.m_7106_(
                    ParticleTypes.f_123762_,
                    pos.m_123341_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                    pos.m_123342_() + 0.9,
                    pos.m_123343_() + 0.3 + level.f_46441_.m_188500_() * 0.4,
                    0, 0.05, 0
            );
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The controller is named "loop", and 7 is the transition length in ticks that GeckoLib
        // blends over when the animation changes.
        controllerRegistrar.add(new AnimationController(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<TempleBrazierEntity> event) {
        // The controller calls this each time it evaluates. It always sets the same animation name
        // and loop type, so it never switches to another clip.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));

        // CONTINUE keeps the controller playing; this predicate has no path that returns a stop
        // state.
        return PlayState.CONTINUE;
    }

    @Override
    public double getTick(Object blockEntity) {
        // Reads the shared client render clock rather than a per-block counter, so every instance
        // animates against the same time.
        return RenderUtils.getCurrentTick();
    }
}
