/*
 * A mace that on each hit gives the attacker a short corruption effect and the target a longer,
 * stronger one, then hits every living entity in a box around the target with the item's damage
 * and corruption. Particles mark the area, but only when the attacker is in a server level. The
 * item also overrides durability loss so it takes none.
 */
package net.solvevio.minecraftdungeons.item.custom.weapons.maces;

import java.util.List;
import java.util.function.Consumer;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class CorruptedMace extends SwordItem {
    public CorruptedMace(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {

        // The wielder pays a cost of 20 ticks at amplifier 1, against 60 ticks at amplifier 2 for
        // the target.
        pAttacker.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 20, 1));
        pTarget.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 60, 2));
        pTarget.m_216990_(SoundEvents.f_11668_);


        Vec3 center = pTarget.m_20182_();
        double radius = 3;

        // The box spans the radius of 3 both ways on x and z but only upward from the target's
        // feet, giving a 6 by 3 by 6 block area.
        AABB zone = new AABB(
                center.f_82479_ - radius,
                center.f_82480_,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius,
                center.f_82481_ + radius
        );

        for(int i = 1; i <= 20; i++) {
            // Each coordinate is a random fraction spread across the box, so with the target at x
            // = 10 the particle x falls between 7 and 13.
            double x = Mth.m_14139_(pAttacker.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(pAttacker.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);

            // Particles are only sent from a server level, so on the client the loop draws random
            // numbers but spawns nothing.
            if(pAttacker.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(),
                        x, pTarget.m_20186_(), z, 1, 0, 0, 0, 4);
            }
        }

        // Any living entity in the box except the attacker passes the filter, including the struck
        // target itself, so the target also takes this extra damage and corruption.
        List<LivingEntity> targets = pAttacker.m_9236_().m_6443_(LivingEntity.class, zone,
                e -> e != pAttacker && e.m_6084_());

        for (LivingEntity e : targets) {
            e.m_6469_(pAttacker.m_269291_().m_269333_(pAttacker), m_43299_());
            e.m_7292_(new MobEffectInstance(DungeonsEffects.CORRUPTION.get(), 60, 2));
        }

        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    /**
     * Returning 0 means each damage event takes no durability from the stack.
     */
    @Override public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) { return 0; }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pIsAdvanced) {
        tooltip.add(Component.m_237115_("item.minecraftdungeons.corrupted_mace.desc1")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("item.minecraftdungeons.corrupted_mace.desc2")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, tooltip, pIsAdvanced);
    }
}
