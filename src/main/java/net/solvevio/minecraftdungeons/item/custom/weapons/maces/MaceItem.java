/*
 * A mace whose hit also strikes every living entity in a 4 by 2 by 4 block box around the target
 * and draws 20 particles across that area on the server. It also adds two dark aqua italic
 * description lines ahead of the parent's tooltip lines.
 */
package net.solvevio.minecraftdungeons.item.custom.weapons.maces;

import java.util.List;

import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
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

public class MaceItem extends SwordItem {
    public MaceItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        Vec3 center = pTarget.m_20182_();
        // A radius of 2 makes the box 4 blocks wide on x and z and 2 blocks tall, starting at the
        // target's feet.
        double radius = 2;

        AABB zone = new AABB(
                center.f_82479_ - radius,
                center.f_82480_,
                center.f_82481_ - radius,
                center.f_82479_ + radius,
                center.f_82480_ + radius,
                center.f_82481_ + radius
        );

        for(int i = 1; i <= 20; i++) {
            // With the target at x = 10, particle x is drawn between 8 and 12, and every particle
            // shares the target's height.
            double x = Mth.m_14139_(pAttacker.m_217043_().m_188500_(), zone.f_82288_, zone.f_82291_);
            double z = Mth.m_14139_(pAttacker.m_217043_().m_188500_(), zone.f_82290_, zone.f_82293_);

            if(pAttacker.m_9236_() instanceof ServerLevel level) {
                // The count argument is 1 with zero offsets, and the final argument is 3 here
                // against 4 in the corrupted mace.
                level.m_8767_(DungeonsParticles.UPWARD_WHOOSH.get(),
                        x, pTarget.m_20186_(), z, 1, 0, 0, 0, 3);
            }
        }

        // The struck target lies inside the box and is not filtered out, so it is hit here on top
        // of the normal attack, and only the attacker is excluded.
        List<LivingEntity> targets = pAttacker.m_9236_().m_6443_(LivingEntity.class, zone,
                e -> e != pAttacker && e.m_6084_());

        for (LivingEntity e : targets)
            e.m_6469_(pAttacker.m_269291_().m_269333_(pAttacker), m_43299_());


        // Returns whatever the parent hit handling returns, after all area damage has been dealt.
        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pIsAdvanced) {
        tooltip.add(Component.m_237115_("item.minecraftdungeons.mace.desc1")
                .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("item.minecraftdungeons.mace.desc2")
                .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, tooltip, pIsAdvanced);
    }
}
