// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Rotation: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;

public enum Rotation {
    NONE(0),
    CLOCKWISE_90(1),
    CLOCKWISE_180(2),
    COUNTERCLOCKWISE_90(3);

    private final int quarterTurns;

    Rotation(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }

    public static Rotation m_221990_(RandomSource random) {
        return values()[random.m_188503_(values().length)];
    }

    /** Turns a horizontal direction clockwise by this rotation; up and down stay. */
    public Direction m_55954_(Direction direction) {
        if (direction == Direction.UP || direction == Direction.DOWN) return direction;
        Direction d = direction;
        for (int i = 0; i < quarterTurns; i++) d = d.m_122427_();
        return d;
    }

    /** Turns a value counted in segments of a full turn (e.g. 16 banner steps) by this rotation. */
    public int m_55949_(int value, int segments) {
        return Math.floorMod(value + quarterTurns * segments / 4, segments);
    }
}
