/*
 * A staff item that summons plank golems. Each use spawns a golem owned by the player at their
 * position and adds 20 damage to the stack, unless the stack is flagged "Recharging" or the player
 * already owns more than five golems nearby. When damage reaches the maximum, the flag is set and
 * use is blocked. The per-tick inventory method then lowers damage by one every 5 game ticks and
 * clears the flag at zero. That tag flag is the only state the two methods share, while rendering
 * and animation go through Geckolib.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.entity.DungeonsEntities;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.solvevio.minecraftdungeons.item.client.other.WoodenStaffRenderer;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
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

public class WoodenStaffItem extends DescriptionItem implements GeoItem {
    /**
     * One cache tied to this item object, handed back from getAnimatableInstanceCache for Geckolib
     * to keep animation state in.
     */
    private AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public WoodenStaffItem(Item.Properties pProperties, String desc, String desc2) {
        super(pProperties, desc, desc2);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private WoodenStaffRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused afterwards, so one renderer serves every
                // later call through this extension.
                if(this.renderer == null)
                    renderer = new WoodenStaffRenderer();

                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The controller named attack uses a transition length of 1 and calls predicate each time
        // to learn what to play.
        controllerRegistrar.add(new AnimationController<>(this, "attack", 1, this::predicate));
    }

    private PlayState predicate(AnimationState<WoodenStaffItem> event) {
        // Sets the same looping animation on every call and keeps the controller running, so the
        // staff never switches animations.
        event.getController().setAnimation(RawAnimation.begin().then("animation.no_animation.none", Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object o) {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);

        // A stack flagged as recharging refuses use and shows a red italic message before any
        // golem count or damage change happens.
        if(stack.m_41784_().m_128471_("Recharging")) {
            pPlayer.m_5661_(Component.m_237115_("item.minecraftdungeons.staff.recharging")
                    .m_130940_(ChatFormatting.ITALIC)
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        // Counts only golems whose owner is this exact player, inside a box reaching 20 blocks out
        // from the player's position.
        List<PlankGolemEntity> golems = pLevel.m_6443_(PlankGolemEntity.class,
                new AABB(pPlayer.m_20182_(), pPlayer.m_20182_()).m_82400_(20),
                e -> e.getOwner() == pPlayer);

        // The cap still lets a sixth golem through: with 5 owned golems nearby the size is 5, not
        // above 5, so one more spawns, while with 6 the use is refused.
        if(golems.size() > 5) {
            pPlayer.m_5661_(Component.m_237115_("item.minecraftdungeons.wooden_staff.too_many_golems")
                    .m_130940_(ChatFormatting.ITALIC)
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResultHolder.m_19100_(stack);
        }

        PlankGolemEntity golem = new PlankGolemEntity(DungeonsEntities.PLANK_GOLEM.get(), pLevel);
        golem.setOwner(pPlayer);
        // The golem gets its owner and the player's coordinates before it is added to the level.
        golem.m_6027_(pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_());
        pLevel.m_7967_(golem);
        pPlayer.m_36335_().m_41524_(this, 16);
        pPlayer.m_5496_(DungeonsSounds.PILLAR_ACTIVATE.get(), 1, 0.75f);

        // Damage is clamped at the maximum, so with a maximum of 100 and current damage 90 the
        // result is 100, not 110, which then trips the flag below.
        int newDamage = Math.min(stack.m_41773_() + 20, stack.m_41776_());
        stack.m_41721_(newDamage);

        // Reaching the maximum starts recharging, and from 100 damage, losing one point every 5
        // ticks takes 500 ticks to clear.
        if(newDamage >= stack.m_41776_())
            stack.m_41784_().m_128379_("Recharging", true);


        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);

        if(pLevel.f_46443_) return;
        if(!pStack.m_41784_().m_128471_("Recharging")) return;
        // Restore one durability point every 5 ticks while recharging
        if(pLevel.m_46467_() % 5 != 0) return;

        // Damage is lowered before clamping, so a stack at 1 becomes 0 and clears the flag, and a
        // stack already at 0 computes -1, is stored as 0 and clears it too.
        int damage = pStack.m_41773_() - 1;
        pStack.m_41721_(Math.max(damage, 0));

        if(damage <= 0) pStack.m_41784_().m_128379_("Recharging", false);
    }

    @Override
    public boolean m_41465_() {
        return true;
    }
}
