// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemCooldowns: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns of one player, counted down by its tick. */
public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void m_41524_(Item item, int ticks) {
        this.remaining.put(item, ticks);
    }

    public boolean m_41519_(Item item) {
        // Any stored entry counts, even a zero-tick one, which vanilla reports as not cooling
        // down.
        return this.remaining.containsKey(item);
    }

    public void tick() {
        this.remaining.replaceAll((item, ticks) -> ticks - 1);
        this.remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
