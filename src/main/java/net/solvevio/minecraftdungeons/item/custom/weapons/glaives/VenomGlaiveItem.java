/*
 * A sword-based glaive that puts a timed effect on every target it hits and adds two dark green
 * italic description lines to the tooltip, ahead of the parent's lines.
 */
package net.solvevio.minecraftdungeons.item.custom.weapons.glaives;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class VenomGlaiveItem extends SwordItem {
    public VenomGlaiveItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // The effect lasts 60 ticks, which is three seconds at 20 ticks per second, with amplifier
        // 2, shown in game as level III. It is applied before the parent's hit handling runs, and
        // the parent's return value is passed back unchanged.
        pTarget.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 2));

        return super.m_7579_(pStack, pTarget, pAttacker);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pIsAdvanced) {
        tooltip.add(Component.m_237115_("item.minecraftdungeons.venom_glaive.desc1")
                .m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("item.minecraftdungeons.venom_glaive.desc2")
                .m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, tooltip, pIsAdvanced);
    }
}
