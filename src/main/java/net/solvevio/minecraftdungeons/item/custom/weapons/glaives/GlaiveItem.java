/*
 * A sword-based glaive whose only change from its parent is the tooltip, which gains two
 * translated description lines in dark gray italic.
 */
package net.solvevio.minecraftdungeons.item.custom.weapons.glaives;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GlaiveItem extends SwordItem {
    public GlaiveItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> tooltip, TooltipFlag pIsAdvanced) {
        // These two lines are added first, so they appear above whatever the parent adds to the
        // same tooltip list.
        tooltip.add(Component.m_237115_("item.minecraftdungeons.glaive.desc1")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("item.minecraftdungeons.glaive.desc2")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        super.m_7373_(pStack, pLevel, tooltip, pIsAdvanced);
    }
}
