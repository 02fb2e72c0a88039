/*
 * Spawns a TotemOfRegeneration entity at the player's position on each use, owned by that player,
 * then plays a sound and starts a 240-tick cooldown. It also hooks into GeckoLib: a single
 * instance cache, a custom renderer built lazily through Forge's client-extension callback, and
 * one animation controller that always loops the same animation. The description text comes from
 * the DescriptionItem parent through the two strings given to the constructor.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.artifacts.TotemOfRegeneration;
import net.solvevio.minecraftdungeons.item.client.other.TotemOfRegenerationRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

public class TotemOfRegenerationItem extends DescriptionItem implements GeoItem {
    /**
     * A singleton cache means one animatable instance is shared by every stack of this item rather
     * than tracked per stack.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public TotemOfRegenerationItem(Properties pProperties, String desc, String desc2) {
        super(pProperties, desc, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private TotemOfRegenerationRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and reused afterwards, so it is only
                // created when the client actually asks for it.
                if(this.renderer == null)
                    this.renderer = new TotemOfRegenerationRenderer();

                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The controller is named "attack", blends over 7 ticks when switching animations, and
        // asks the predicate each time which animation to play.
        data.add(new AnimationController<>(this, "attack", 7, this::predicate));
    }

    private PlayState predicate(AnimationState<TotemOfRegenerationItem> event) {
        // The same looping animation is set on every call, so the controller never switches state
        // and always continues.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The argument is ignored; the value is the global render tick, the same for every stack.
     */
    public double getTick(Object itemStack) {
        return RenderUtils.getCurrentTick();
    }
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        // The entity is created, placed at the player's position and given its owner before being
        // added to the level, so it exists with its owner already set.
        TotemOfRegeneration totem = new TotemOfRegeneration(DungeonsEntities.TOTEM_OF_REGENERATION.get(), level);
        totem.m_20219_(player.m_20182_());
        totem.setOwner(player);
        level.m_7967_(totem);
        player.m_5496_(SoundEvents.f_12635_,1.0f,1.0f);
        // At 20 ticks per second, 240 ticks is a 12-second wait before the next use.
        player.m_36335_().m_41524_(this,240);
        return InteractionResultHolder.m_19090_(stack);
    }
}
