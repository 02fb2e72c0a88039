// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.Heightmap: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Whether a state counts as ground for the heightmap type: any state entities collide with. */
    public static boolean counts(Types type, BlockState state) {
        // Type is ignored; the game also counts fluids, and NO_LEAVES skips leaves.
        return !state.m_60795_() && state.m_60734_().properties().hasCollision;
    }

    public enum Types {
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
