// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Rarity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
