// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (the first 9 are the hotbar) and the selected hotbar slot. */
public class Inventory {
    public static final int SIZE = 36;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(SIZE, ItemStack.f_41583_));
    public int selected;

    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }

    public ItemStack getSelected() {
        return this.items.get(this.selected);
    }

    /** Puts the stack in the first empty slot; false when the inventory is full. */
    public boolean add(ItemStack stack) {
        // Minecraft first tops up matching stacks and treats any empty stack as free, but this
        // stub never merges and counts only the EMPTY instance as free.
        int slot = this.items.get(this.selected) == ItemStack.f_41583_ ? this.selected : this.items.indexOf(ItemStack.f_41583_);
        if (slot < 0) {
            return false;
        }
        this.items.set(slot, stack);
        return true;
    }
}
