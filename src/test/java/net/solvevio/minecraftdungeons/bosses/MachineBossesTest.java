package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Entity;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;

import org.junit.jupiter.api.Test;

import standin.World;

/** The machine bosses, each summoned beside the player and ticked. */
class MachineBossesTest extends BossFight {
    @Test
    void destroyerComesWithItsSegmentsAndHitsThePlayer() {
        summon("destroyer");
        assertTrue(present("destroyer_segment"), "no segments");
        // The worm hurts what its head or a segment runs into as it winds toward its target.
        assertTrue(tickUntil(600, () -> player.m_21188_() instanceof DestroyerHead || player.m_21188_() instanceof DestroyerSegment),
                "the destroyer never ran into the player");
    }

    @Test
    void hitDestroyerSegmentsReleaseProbes() {
        summon("destroyer");
        // Each hit on a working segment releases a probe one time in ten.
        for (int round = 0; round < 2; round++) for (Entity segment : World.find("destroyer_segment")) World.attack(segment);
        assertTrue(present("probe"), "no probe released");
    }

    @Test
    void mechanizedSwarmSendsProbesThatShootThePlayer() {
        summon("swarm_machine");
        assertTrue(present("probe"), "no probes");
        assertTrue(tickUntil(200, () -> player.m_21188_() instanceof ProbeEntity), "no probe hit the player");
    }
}
