/*
 * An edible item animated with GeckoLib. Using it starts an eat-style use. When that use finishes,
 * it plays a sound, and on the server it gives the player the mushroomized effect and puts the
 * item on a cooldown. Client rendering goes through a custom renderer that is built lazily. Its
 * single animation controller keeps looping a placeholder animation.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.item.client.other.DeathCapMushroomRenderer;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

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

public class DeathCapMushroom extends DescriptionItem implements GeoItem {

    /**
     * One animation cache belongs to the item itself and not to each stack, so every stack of this
     * item shares the same animation state.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public DeathCapMushroom(Properties pProperties, String desc, String desc2) {
        super(pProperties, desc, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private DeathCapMushroomRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built the first time the client asks for it, and the same
                // instance is returned on every later call.
                if (renderer == null) {
                    renderer = new DeathCapMushroomRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
         // Registers one controller named "attack" with a 7-tick transition. Its predicate is
         // consulted on every animation update.
         controllerRegistrar.add(new AnimationController(this, "attack", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<DeathCapMushroom> event) {
        // Always picks the looping placeholder animation and keeps playing, so the model never
        // switches to any other animation.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public double getTick(Object itemStack) {
        // Animation time follows the global render tick, not anything stored on the stack.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 15;
    }

    @Override
    public @NotNull UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.EAT;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack itemstack = pPlayer.m_21120_(pUsedHand);
        // Starts the held use with this hand and returns the same stack as a consume result. The
        // effect is applied later, in the ItemStack/Level/LivingEntity override below, which runs
        // when the use completes.
        pPlayer.m_6672_(pUsedHand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        // The sound plays on both sides. The effect and cooldown are applied only when f_46443_ is
        // false, that is, on the server.
        pLivingEntity.m_5496_(DungeonsSounds.DEATH_CAP_MUSHROOM_EATEN.get(), 1, 1);

        if (pLivingEntity instanceof Player player && !pLevel.f_46443_) {
            // Gives 400 ticks of the effect, then blocks this item for that player for 600 ticks.
            // At the standard 20 ticks per second, that is 20 seconds of effect and a 30-second
            // cooldown.
            player.m_7292_(new MobEffectInstance(DungeonsEffects.MUSHROOMIZED.get(), 400));
            player.m_36335_().m_41524_(this, 600);
        }

        // The stack comes back unchanged, so eating never shrinks it.
        return pStack;
    }
}
