/*
 * A GeckoLib-animated staff with two attacks. It uses the stack's damage bar as a heat gauge. A
 * normal use fires one obsidian projectile along the look vector and adds 5 damage. A use while
 * m_6144_ is true spawns two obsidian bombs beside the player and adds 10. When damage reaches the
 * maximum, a "Recharging" flag in the stack tag blocks every use until the per-tick override has
 * drained the damage back to zero on the server.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.solvevio.minecraftdungeons.item.client.other.ObsidianStaffRenderer;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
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

public class ObsidianStaffItem extends DescriptionItem implements GeoItem {
    /**
     * A single cache is shared by all stacks of this item.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public ObsidianStaffItem(Properties pProperties, String desc1, String desc2) {
        super(pProperties, desc1, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private ObsidianStaffRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new ObsidianStaffRenderer();
                }
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The "attack" controller keeps the looping staff animation running, with a 1-tick
        // transition.
        controllerRegistrar.add(new AnimationController(this, "attack", 1, this::predicate));

        // This controller never chooses an animation itself. It only holds the one-shot "disable"
        // and "reenable" animations, so they can be fired by name as triggers.
        AnimationController<ObsidianStaffItem> mainController = new AnimationController<>(this, "mainController", 1, state -> PlayState.CONTINUE)
                .triggerableAnim("disable", RawAnimation.begin().then("animation.obsidian_staff.disable", Animation.LoopType.PLAY_ONCE))
                .triggerableAnim("reenable", RawAnimation.begin().then("animation.obsidian_staff.reenable", Animation.LoopType.PLAY_ONCE));

        controllerRegistrar.add(mainController);
    }

    private PlayState predicate(AnimationState<ObsidianStaffItem> event) {
        event.getController().setAnimation(RawAnimation.begin().then("animation.obsidian_staff.loop", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object itemStack) {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        // m_41784_ creates the tag if it is missing, and an absent boolean reads as false, so a
        // fresh stack is never treated as recharging.
        if (stack.m_41784_().m_128471_("Recharging")) {
            pPlayer.m_5661_(Component.m_237115_("item.minecraftdungeons.staff.recharging").m_130940_(ChatFormatting.ITALIC).m_130940_(ChatFormatting.RED), true);
            // Fails with no cooldown and no added damage. The red italic notice goes to the action
            // bar, because the second argument is true.
            return InteractionResultHolder.m_19100_(stack);
        }

        if (pPlayer.m_6144_()) {
            ObsidianBombEntity bomb = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), pLevel);
            // Each bomb sits 3 blocks away on a diagonal, at (+3, +3) and (-3, -3) in x and z, at
            // the player's y. Each is marked as summoned by the staff and owned by the player.
            bomb.m_6027_(pPlayer.m_20185_() + 3, pPlayer.m_20186_(), pPlayer.m_20189_() + 3);
            bomb.setBombOwner(pPlayer);
            bomb.setObsidianStaffSummon(true);
            pLevel.m_7967_(bomb);

            ObsidianBombEntity bomb2 = new ObsidianBombEntity(DungeonsEntities.OBSIDIAN_BOMB.get(), pLevel);
            bomb2.m_6027_(pPlayer.m_20185_() - 3, pPlayer.m_20186_(), pPlayer.m_20189_() - 3);
            bomb2.setBombOwner(pPlayer);
            bomb2.setObsidianStaffSummon(true);
            pLevel.m_7967_(bomb2);

            pPlayer.m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(), 1, 0.0f);
            // The bomb attack costs a 40-tick cooldown, against 16 for a single projectile.
            pPlayer.m_36335_().m_41524_(this, 40);
            // Damage is clamped to the maximum. For example, with a maximum of 100 and damage 95,
            // it becomes 100, not 105, and reaching the maximum sets the Recharging flag.
            int newDamage = Math.min(stack.m_41773_() + 10, stack.m_41776_());
            stack.m_41721_(newDamage);
            if (newDamage >= stack.m_41776_()) {
                stack.m_41784_().m_128379_("Recharging", true);
            }
            return InteractionResultHolder.m_19090_(stack);
        }

        Vec3 look = pPlayer.m_20154_();

        // The look vector goes to the projectile's constructor and is used again to launch it.
        ObsidianProjectileEntity projectile = new ObsidianProjectileEntity(pLevel, pPlayer, look.f_82479_, look.f_82480_, look.f_82481_);
        // The projectile starts at eye height. It is then launched along the look vector at speed
        // 1 with 0.1 inaccuracy.
        projectile.m_6034_(pPlayer.m_20185_(), pPlayer.m_20188_(), pPlayer.m_20189_());
        projectile.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1f, 0.1f);

        pLevel.m_7967_(projectile);

        pPlayer.m_36335_().m_41524_(this, 16);
        pPlayer.m_5496_(DungeonsSounds.OBSIDIAN_STAFF_SHOOT.get(), 1, 1);
        // Same clamp-and-flag rule as the bomb path, but with 5 points. With a maximum of 100, a
        // fresh staff locks after 20 shots.
        int newDamage = Math.min(stack.m_41773_() + 5, stack.m_41776_());
        stack.m_41721_(newDamage);
        if (newDamage >= stack.m_41776_()) {
            stack.m_41784_().m_128379_("Recharging", true);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);

        // Only the server drains damage, so the flag and damage change there alone.
        if (pLevel.f_46443_) return;

        // Stacks that are not recharging are left alone, so normal wear does not heal while the
        // staff is still usable.
        if (!pStack.m_41784_().m_128471_("Recharging")) {
            return;
        }

        // Drains one point on every game time divisible by 5. For example, from 100 damage a full
        // recharge takes about 500 ticks, or 25 seconds.
        if (pLevel.m_46467_() % 5 == 0) {
            int damage = pStack.m_41773_() - 1;
            pStack.m_41721_(Math.max(damage, 0));

            // Traced from damage 1: the value drops to 0, it is stored as 0, and the flag clears.
            // If the damage was already 0, Math.max keeps the stored value at 0 and the flag still
            // clears.
            if (damage <= 0) {
                pStack.m_41784_().m_128379_("Recharging", false);
            }
        }
    }

    @Override
    public boolean m_41465_() {
        return true;
    }
}
