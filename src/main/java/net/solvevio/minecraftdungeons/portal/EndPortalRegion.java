/*
 * Holds one detected block group: its id, which keys the saved store, a precomputed center, and
 * its member positions, which contains checks by BlockPos equality; the set passed in is kept as
 * is, not copied.
 */
package net.solvevio.minecraftdungeons.portal;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class EndPortalRegion {
    private final UUID id;
    private final BlockPos center;
    private final Set<BlockPos> blocks;

    public EndPortalRegion(UUID id, BlockPos center, Set<BlockPos> blocks) {
        this.id = id;
        this.center = center;
        this.blocks = blocks;
    }

    public UUID getId() {
        return id;
    }
    public BlockPos getCenter() {
        return center;
    }
    public Set<BlockPos> getBlocks() {
        return blocks;
    }

    public boolean contains(BlockPos pos) {
        return blocks.contains(pos);
    }
}
