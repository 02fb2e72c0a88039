/*
 * Builds a region by breadth-first flood fill from start across all 26 neighbouring positions,
 * collecting every connected position passing the Blocks.f_50257_ test, then averaging their
 * coordinates into a center and assigning a random id.
 */
package net.solvevio.minecraftdungeons.portal;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EndPortalRegionDetector {
    public static EndPortalRegion detect(Level level, BlockPos start) {
        Set<BlockPos> found = new HashSet<>();
        Queue<BlockPos> open = new ArrayDeque<>();
        open.add(start);
        // start joins even if it fails the test; the place handler checks it beforehand.
        found.add(start);

        // Flood-fill over all connected frame blocks, including diagonal neighbours
        while (!open.isEmpty()) {
            BlockPos pos = open.poll();

            for (BlockPos neighbour : BlockPos.m_121940_(pos.m_7918_(-1,-1,-1), pos.m_7918_(1,1,1))) {
                // The 3 by 3 by 3 box includes pos itself, which this skip also handles.
                if (found.contains(neighbour)) continue;
                if (!level.m_8055_(neighbour).m_60713_(Blocks.f_50257_)) continue;

                found.add(neighbour.m_7949_());
                open.add(neighbour.m_7949_());
            }
        }
        int sx=0, sy=0, sz=0;

        for  (BlockPos p : found) {
            sx += p.m_123341_();
            sy += p.m_123342_();
            sz += p.m_123343_();
        }
        BlockPos center = new BlockPos(
                sx / found.size(),
                sy / found.size(),
                sz / found.size()
        );

        return new EndPortalRegion(UUID.randomUUID(), center, found);
    }
}
