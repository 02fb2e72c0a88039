// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ItemLike: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
