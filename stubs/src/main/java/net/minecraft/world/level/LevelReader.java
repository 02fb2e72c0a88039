// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelReader: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    int m_141937_();

    /** The y just above the highest block that counts for the heightmap type at x, z. */
    int m_6924_(Heightmap.Types type, int x, int z);

    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }
}
