// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.saveddata.maps.MapDecoration: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public enum Type {
        TARGET_X
    }
}
