// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.pathfinder.Path: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** A route to a target; here one straight step to it. */
public class Path {
    private final BlockPos target;

    public Path(BlockPos target) {
        this.target = target;
    }
}
