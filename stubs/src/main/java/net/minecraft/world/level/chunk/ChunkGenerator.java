// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.ChunkGenerator: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Terrain generation is not rebuilt; structures are found among the starts recorded in the level. */
public abstract class ChunkGenerator {
    /** The nearest start of one of the structures within radius chunks, with its structure; null when none. */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos from, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> best = null;
        for (Holder<Structure> structure : structures) {
            // skipKnown is ignored here, unlike the game, which uses it to pass over structures
            // already found.
            BlockPos found = level.m_215010_().nearest(from, radius * 16.0D, s -> s == structure.m_203334_());
            if (found != null && (best == null || found.m_123331_(from) < best.getFirst().m_123331_(from))) best = Pair.of(found, structure);
        }
        return best;
    }
}
