/*
 * Defines a throwable item that, when used, launches five BlastFungusEntity projectiles in steep,
 * slightly randomized upward directions, plays a throw sound for each one and then puts the item
 * on a 200-tick cooldown. On the client, GeckoLib draws it through a BlastFungiRenderer that is
 * created on first request. A single animation controller keeps a looping placeholder animation
 * running, timed by the global render tick rather than by per-stack data. Using the item returns
 * the stack without shrinking it.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.solvevio.minecraftdungeons.item.client.other.BlastFungiRenderer;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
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

public class BlastFungusItem extends DescriptionItem implements GeoItem {
    /**
     * The cache is built once per item object and handed out by getAnimatableInstanceCache.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public BlastFungusItem(
            Item.Properties pProperties,
            String desc,
            String desc2
    ) {
        super(pProperties, desc, desc2);
    }

    public void initializeClient(
            Consumer<IClientItemExtensions> consumer
    ) {
        consumer.accept(new IClientItemExtensions() {
            private BlastFungiRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on the first request, and the same instance is returned
                // on every later call.
                if (this.renderer == null) {
                    this.renderer = new BlastFungiRenderer();
                }

                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(
            AnimatableManager.ControllerRegistrar controllerRegistrar
    ) {
        // Registers a single controller named attack with a 7-tick transition, and its predicate
        // decides what it plays each time it is evaluated.
        controllerRegistrar.add(new AnimationController[]{new AnimationController(this, "attack", 7, this::predicate)});
    }

    private PlayState predicate(
            AnimationState<BlastFungusItem> event
    ) {
        // The predicate always requests the same looping animation, so the controller never
        // switches, and returning CONTINUE keeps it active.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(
            Object itemStack
    ) {
        // Animation time comes from the global render tick, so every stack of this item sits at
        // the same point in the loop.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level pLevel,
            Player pPlayer,
            InteractionHand pUsedHand
    ) {
        // Get the item stack from the player's hand
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        pPlayer.m_20154_();

        // Create a new instance of your custom BlastFungusEntity projectile
        for (int i= 1; i <= 5; i++){
            // Each of the five iterations creates a separate projectile from the level and the
            // player.
            BlastFungusEntity projectile = new BlastFungusEntity(pLevel, pPlayer);

            // Adjust the projectile's starting position to the player's eye level
            projectile.m_6034_(pPlayer.m_20185_(), pPlayer.m_20188_(), pPlayer.m_20189_());

            // Each axis is built as (r - 0.5) * 0.4 around a fixed y of 1.0 and then normalized.
            // For r values of 0.75 and 0.25 this gives (0.1, 1.0, -0.1) before normalizing, a
            // steep and mostly upward throw that spreads a little sideways.
            Vec3 randomDir = new Vec3(
                    (pPlayer.m_217043_().m_188500_() - 0.5) * 0.4,
                    1.0,
                    (pPlayer.m_217043_().m_188500_() - 0.5) * 0.4
            ).m_82541_();

            // Set the projectile's velocity
            projectile.m_6686_(randomDir.f_82479_, randomDir.f_82480_, randomDir.f_82481_, 0.8f, 0.1f);

            // Spawn the projectile in the world
            pLevel.m_7967_(projectile);
            // This call sits inside the loop, so the throw sound plays five times per use.
            pPlayer.m_216990_(DungeonsSounds.BLAST_FUNGUS_THROW.get());
        }
        // Set a cooldown to 10 seconds (200 ticks, 20 ticks = 1 second)
        pPlayer.m_36335_().m_41524_(this, 200);  // 200 ticks = 10 seconds

        // The stack is returned unchanged, so a use costs no item and no durability, only the
        // cooldown.
        return InteractionResultHolder.m_19090_(stack);
    }
}
