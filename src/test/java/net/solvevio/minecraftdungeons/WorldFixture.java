/*
 * Base class for the game tests. Before each test it calls World.reset(), then takes the new
 * player and a Log mark, so log() and logged() see only lines printed during that test. Subclasses
 * read player and use pos() to build block positions.
 */
package net.solvevio.minecraftdungeons;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;

import standin.Log;
import standin.World;

/**
 * The host's world, loaded once for the whole run (the mod through the stand-in's loader, then the
 * flat level with its player), and made anew before each test: the flat floor alone, and a new
 * player at the start spot (full health, no effects, cooldowns or items).
 */
public abstract class WorldFixture {
    protected ServerPlayer player;
    private int mark;

    @BeforeEach
    void resetWorld() {
        World.reset();
        player = World.player();
        // Taken after World.reset(), so anything the reset itself printed stays out of log().
        mark = Log.mark();
    }

    /** What the stand-in printed since this test began. */
    protected List<String> log() {
        return Log.since(mark);
    }

    protected boolean logged(String part) {
        // A plain substring test over whole lines, so a short part also matches inside longer
        // text.
        return log().stream().anyMatch(l -> l.contains(part));
    }

    protected static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }
}
