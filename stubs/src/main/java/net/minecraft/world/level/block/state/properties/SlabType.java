// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.properties.SlabType: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP,
    BOTTOM,
    DOUBLE
}
