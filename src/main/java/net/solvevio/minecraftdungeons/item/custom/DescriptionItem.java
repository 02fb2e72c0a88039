/*
 * Base item that adds two translated tooltip lines, in dark purple italics, ahead of whatever the
 * parent item contributes. Subclasses pass the two translation keys through the constructor.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DescriptionItem extends Item {

    /**
     * These hold translation keys, not display text. Component.m_237115_ resolves them when the
     * tooltip is built.
     */
    String desc1;
    String desc2;

    public DescriptionItem(Properties pProperties, String desc1, String desc2) {
        super(pProperties);
        this.desc1 = desc1;
        this.desc2 = desc2;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_(desc1).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        pTooltipComponents.add(Component.m_237115_(desc2).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        // The parent's lines are added after these two, so the description always appears first.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
