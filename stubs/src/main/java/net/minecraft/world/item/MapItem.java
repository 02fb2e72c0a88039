// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.MapItem: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.Level;
import standin.Log;

/** A filled map. Map pictures are not drawn here; the map's id, centre and scale are kept in its tag. */
public class MapItem extends Item {
    public static final MapItem FILLED_MAP = new MapItem(new Properties());
    private static int nextId;

    public MapItem(Properties properties) {
        super(properties);
    }

    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(FILLED_MAP);
        // Vanilla tags the stack with the map id only and keeps centre and scale in saved map
        // data; here ids restart at 0 each run.
        stack.m_41784_().m_128405_("map", nextId++);
        stack.m_41784_().m_128405_("xCenter", x);
        stack.m_41784_().m_128405_("zCenter", z);
        stack.m_41784_().m_128405_("scale", scale);
        return stack;
    }

    /** Would colour the map's terrain by biome; logged. */
    public static void m_42850_(Level level, ItemStack stack) {
        Log.info("map " + stack.m_41784_().m_128451_("map") + " filled with its biome preview");
    }
}
