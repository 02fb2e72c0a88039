// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public class MapColor {
    public static final MapColor f_283824_ = new MapColor(10);

    public final int id;

    public MapColor(int id) {
        this.id = id;
    }
}
