/*
 * Tests the two gate kinds by reading block states. A key gate is a wall of KeyGatePartBlock
 * around a controller. It must stay shut for a bare use, open once a key golem is used on it, and
 * fall as a whole when one part breaks. An ambush gate is switched by DungeonsUtilities' open and
 * close calls. Opening is checked after 45 ticks, closing at once.
 */
package net.solvevio.minecraftdungeons.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.block.custom.AmbushGatePartBlock;
import net.solvevio.minecraftdungeons.block.custom.KeyGatePartBlock;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;

import org.junit.jupiter.api.Test;

import standin.World;

class GatesTest extends WorldFixture {

    /** The key gate's part blocks in the 7 x 3 wall around the controller (a gate facing south spans x - 3 .. x + 3). */
    private static List<BlockState> keyGateParts(BlockPos controller) {
        // Scans 7 columns by 3 rows in the controller's z plane, 21 spots including the
        // controller's own, and keeps only the KeyGatePartBlock states found.
        List<BlockState> parts = new ArrayList<>();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = 0; dy < 3; dy++) {
                BlockState s = World.level().m_8055_(controller.m_7918_(dx, dy, 0));
                if (s.m_60734_() instanceof KeyGatePartBlock) parts.add(s);
            }
        }
        return parts;
    }

    @Test
    void keyGateOpensOnlyForAKeyGolemItsUserCarries() {
        BlockPos gate = pos(12, 4, -12);
        World.place("key_gate", gate, Direction.NORTH);
        // 20 of the 21 scanned spots must hold parts. This count also backs the later allMatch
        // checks, since allMatch on an empty list is true.
        assertEquals(20, keyGateParts(gate).size());
        // The player moves to x 12.5, z −10.5, on the +z side of the controller, before each use.
        World.move(12.5, 4, -10.5);

        World.useOn(gate);
        World.tick(45);
        // With no golem, one use plus 45 ticks must leave every part CLOSED.
        assertTrue(keyGateParts(gate).stream().allMatch(s -> s.m_61143_(KeyGatePartBlock.STATE) == KeyGatePartBlock.GateState.CLOSED));

        // The golem is summoned one block further out on z and attacked before the second use, and
        // that use must remove it, as m_213877_ reports.
        Entity golem = World.summon("key_golem", 12.5, 4, -9.5);
        World.attack(golem);
        World.useOn(gate);
        assertTrue(golem.m_213877_(), "the key golem is used up");
        World.tick(45);
        assertTrue(keyGateParts(gate).stream().allMatch(s -> s.m_61143_(KeyGatePartBlock.STATE) == KeyGatePartBlock.GateState.OPEN));
    }

    @Test
    void breakingAKeyGatePartTearsDownTheWholeGate() {
        BlockPos gate = pos(12, 4, 12);
        World.place("key_gate", gate, Direction.NORTH);
        // Breaks the part two along x and one up. That single break must clear every part and also
        // the controller's spot.
        World.breakBlock(gate.m_7918_(2, 1, 0));
        assertTrue(keyGateParts(gate).isEmpty());
        assertTrue(World.level().m_8055_(gate).m_60795_());
    }

    @Test
    void ambushGateFallsOpenWhenAnAmbushEndsAndClosesForTheNext() {
        BlockPos gate = pos(-12, 4, 12);
        World.place("ambush_gate", gate, null);
        // low and high are the spots one and two above the placed position; high must start
        // CLOSED.
        BlockPos low = gate.m_6630_(1), high = gate.m_6630_(2);
        assertEquals(AmbushGatePartBlock.GateState.CLOSED, World.level().m_8055_(high).m_61143_(AmbushGatePartBlock.STATE));

        // Called with the gate's own position and 3, 3; both parts only have to read OPEN after 45
        // ticks.
        DungeonsUtilities.openNearbyAmbushGates(World.level(), gate, 3, 3);
        World.tick(45);
        assertEquals(AmbushGatePartBlock.GateState.OPEN, World.level().m_8055_(low).m_61143_(AmbushGatePartBlock.STATE));
        assertEquals(AmbushGatePartBlock.GateState.OPEN, World.level().m_8055_(high).m_61143_(AmbushGatePartBlock.STATE));

        // Closing is checked without any tick, so high must read CLOSED at once, and the placed
        // position must not pass m_60795_.
        DungeonsUtilities.closeNearbyAmbushGates(World.level(), gate, 3);
        assertEquals(AmbushGatePartBlock.GateState.CLOSED, World.level().m_8055_(high).m_61143_(AmbushGatePartBlock.STATE));
        assertFalse(World.level().m_8055_(gate).m_60795_());
    }
}
