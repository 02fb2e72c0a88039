/*
 * Gives the decorated wall banner block a GeckoLib-animated block entity with one controller named
 * "loop". The controller's predicate always requests the looping "animation.wall_banner.loop" clip
 * and returns CONTINUE. Animation time comes from RenderUtils.getCurrentTick.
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

public class DecoratedWallBannerEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * One animation cache per block entity, created with this instance as the animatable.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public DecoratedWallBannerEntity(BlockPos pPos, BlockState pBlockState) {
        super(DungeonsBlockEntities.DECORATED_WALL_BANNER_BE.get(), pPos, pBlockState);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The 7 is the controller's transition time in ticks when a clip is set. The predicate
        // never changes clip, so it only applies when the clip first starts.
        controllerRegistrar.add(new AnimationController(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<DecoratedWallBannerEntity> event) {
        // Called on each animation update. It builds a new RawAnimation every time, but always for
        // the same banner clip, so the controller keeps looping it.
        event.getController().setAnimation(RawAnimation.begin().then("animation.wall_banner.loop", Animation.LoopType.LOOP));

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public double getTick(Object blockEntity) {
        return RenderUtils.getCurrentTick();
    }


}
