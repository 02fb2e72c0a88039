/*
 * A plain block that keeps two description strings from its constructor and appends each to the
 * tooltip list handed to m_5871_, styled dark purple and italic.
 */
package net.solvevio.minecraftdungeons.block.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class DescriptionBlock extends Block {
    String desc1;
    String desc2;


    public DescriptionBlock(Properties pProperties, String desc, String desc2) {
        super(pProperties);
        this.desc1 = desc;
        this.desc2 = desc2;
    }

    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> tooltip, TooltipFlag pFlag) {
        tooltip.add(Component.m_237115_(desc1).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_(desc2).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        // The parent call comes after both adds, so any lines it contributes appear below desc1
        // and desc2.
        super.m_5871_(pStack, pLevel, tooltip, pFlag);
    }
}
