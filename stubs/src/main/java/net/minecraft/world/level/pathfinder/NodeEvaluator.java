// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.NodeEvaluator: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Judges single positions for walking mobs. */
public class NodeEvaluator {
    /** BLOCKED inside a solid block, WALKABLE on top of one, OPEN in the air. */
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        // Abstract in the game; its walking evaluator also gives types such as FENCE, WATER and
        // LAVA.
        BlockPos pos = new BlockPos(x, y, z);
        if (solid(level, pos)) return BlockPathTypes.BLOCKED;
        return solid(level, new BlockPos(x, y - 1, z)) ? BlockPathTypes.WALKABLE : BlockPathTypes.OPEN;
    }

    private static boolean solid(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && state.m_60734_().properties().hasCollision;
    }
}
