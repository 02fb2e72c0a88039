// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantments: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.enchantment;

import java.util.List;

/** The vanilla enchantments this mod names, each named by its vanilla id. */
public class Enchantments {
    public static final Enchantment f_44988_ = new Enchantment("minecraft:power", 5);
    public static final Enchantment f_44989_ = new Enchantment("minecraft:punch", 2);
    public static final Enchantment f_44990_ = new Enchantment("minecraft:flame", 1);

    static final List<Enchantment> ALL = List.of(f_44988_, f_44989_, f_44990_);
}
