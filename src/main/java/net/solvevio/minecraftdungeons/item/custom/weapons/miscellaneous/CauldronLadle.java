/*
 * Defines a sword-type item that adds two extra tooltip lines. Stats and properties go unchanged
 * to SwordItem, and the tooltip override puts its lines into the list before handing the list to
 * the parent.
 */
package net.solvevio.minecraftdungeons.item.custom.weapons.miscellaneous;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CauldronLadle extends SwordItem {

    /**
     * All four values go straight to SwordItem, so damage, speed and tier come from whoever
     * registers the item.
     */
    public CauldronLadle(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties)
    {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents,
                        @NotNull TooltipFlag pIsAdvanced)
    {
        // Each line comes from a translation key, so its text lives in the language files, and
        // both lines get the same dark aqua italic styling.
        pTooltipComponents.add(
                Component.m_237115_("item.minecraftdungeons.cauldron_ladle.desc1")
                        .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC)
        );
        pTooltipComponents.add(
                Component.m_237115_("item.minecraftdungeons.cauldron_ladle.desc2")
                        .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC)
        );

        // The parent call runs after the two adds, so anything it appends to the list appears
        // below these lines.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }
}
