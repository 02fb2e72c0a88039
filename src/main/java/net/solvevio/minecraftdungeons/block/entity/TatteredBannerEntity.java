/*
 * Block entity that drives a GeckoLib banner model with a single looping clip. GeckoLib calls
 * registerControllers to add one controller named "loop", whose predicate asks for
 * "animation.tattered_banner.loop" on every evaluation. The per-instance animation data lives in
 * the cache that getAnimatableInstanceCache returns.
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

public class TatteredBannerEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * One singleton cache per block entity instance, returned as is to GeckoLib.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public TatteredBannerEntity(BlockPos pos, BlockState blockState) {
        super(DungeonsBlockEntities.TATTERED_BANNER_BE.get(), pos, blockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The 7 is the controller's transition length in ticks, used when it blends into the
        // requested clip.
        controllerRegistrar.add(new AnimationController<>(this, "loop", 7, this::predicate));
    }

    /**
     * The same looping clip is set again on each call, and returning CONTINUE keeps the controller
     * running.
     */
    private PlayState predicate(AnimationState<TatteredBannerEntity> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.tattered_banner.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The argument is ignored; the value comes straight from RenderUtils.getCurrentTick().
     */
    public double getTick(Object object) {
        return RenderUtils.getCurrentTick();
    }
}
