// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.maps.MapItemSavedData: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class MapItemSavedData {
    /** Marks a spot on the map stack: kept in the stack's Decorations list. */
    public static void m_77925_(ItemStack map, BlockPos target, String id, MapDecoration.Type type) {
        CompoundTag tag = map.m_41784_();
        ListTag list = tag.m_128441_("Decorations") ? tag.m_128437_("Decorations", 10) : new ListTag();
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", id);
        // Name string and int coordinates here; Minecraft writes a byte icon, double coordinates
        // and rotation.
        entry.m_128359_("type", type.name());
        entry.m_128405_("x", target.m_123341_());
        entry.m_128405_("z", target.m_123343_());
        list.add(entry);
        tag.m_128365_("Decorations", list);
    }
}
