// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.enchantment.Enchantment: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String name;
    private final int maxLevel;

    public Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }
}
