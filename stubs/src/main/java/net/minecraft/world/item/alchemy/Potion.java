// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.alchemy.Potion: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;

    /**
     * Holds no effects, unlike vanilla.
     */
    public Potion(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Potion[" + name + "]";
    }
}
