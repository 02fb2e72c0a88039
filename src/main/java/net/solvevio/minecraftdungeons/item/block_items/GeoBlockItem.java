/*
 * Combines a BlockItem with GeckoLib item animation. Placement comes from BlockItem, and
 * initializeClient gives the game an item extension whose custom renderer is built lazily from the
 * supplied factory and then reused. The single controller always loops
 * animation.no_animation.none, and that name is looked up in whichever animation file the
 * renderer's model points at. getTick uses the global render tick, not anything from the stack.
 */
package net.solvevio.minecraftdungeons.item.block_items;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

/**
 * Item form of a block drawn by GeckoLib. It places the block like any BlockItem and is drawn by the
 * renderer it is given with the block's model, playing the same looping animation as the placed block.
 */
public class GeoBlockItem extends BlockItem implements GeoItem {
    /**
     * A singleton cache keeps one animation state for the item, not one per stack, so all stacks
     * of this item animate in step.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Called at most once per client extension, on the first getCustomRenderer call; subclasses
     * pass a renderer constructor reference here.
     */
    private final Supplier<BlockEntityWithoutLevelRenderer> rendererFactory;

    public GeoBlockItem(Block block, Properties properties, Supplier<BlockEntityWithoutLevelRenderer> rendererFactory) {
        super(block, properties);
        this.rendererFactory = rendererFactory;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is created on the first getCustomRenderer call and reused afterwards.
        consumer.accept(new IClientItemExtensions() {
            // Null until the first getCustomRenderer call; if the factory returned null, the next
            // call would simply try again.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null)
                    this.renderer = rendererFactory.get();

                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Named "loop" with a 7-tick transition; because the predicate always sets the same
        // animation, the transition only matters when it first starts.
        controllers.add(new AnimationController<>(this, "loop", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<GeoBlockItem> event) {
        // Ignores the event's state entirely: held, dropped or in the inventory, every stack plays
        // this one looping animation.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // The stack argument is ignored; every stack reads RenderUtils.getCurrentTick(), which
        // matches the single shared cache above.
        return RenderUtils.getCurrentTick();
    }
}
