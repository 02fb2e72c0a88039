// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.EnchantmentHelper: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.enchantment;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * Enchants the stack as an enchanting table at the given level would: a few random
     * enchantments, more and stronger for higher levels.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
        int picks = 1 + random.m_188503_(Math.max(1, level / 15 + 1));
        for (int i = 0; i < picks; i++) {
            // Picks from three enchantments only and ignores the item, enchantability,
            // compatibility and allowTreasure, which vanilla's selection weighs.
            Enchantment e = Enchantments.ALL.get(random.m_188503_(Enchantments.ALL.size()));
            if (stack.getEnchantmentLevel(e) > 0) continue;
            stack.m_41663_(e, Math.min(e.getMaxLevel(), 1 + random.m_188503_(Math.max(1, level / 10))));
        }
        return stack;
    }
}
