/*
 * Tests for the machine bosses: the Destroyer's head and trailing segments, and the probes
 * released by segments or by the mechanized swarm. Each test summons a boss, then checks spawned
 * entities by id, distances between parts, or the player's last attacker.
 */
package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.ProbeEntity;

import org.junit.jupiter.api.Test;

import standin.World;

/** The machine bosses, each summoned beside the player and ticked. */
class MachineBossesTest extends BossFight {
    @Test
    void destroyerWindsAwayWithItsSegmentsInTow() {
        Entity head = summon("destroyer");
        // The check runs with no tick, so the segments must be spawned together with the head.
        assertTrue(present("destroyer_segment"), "no segments");
        World.tick(40);
        // The head must be more than 2 blocks from where it was summoned after 40 ticks.
        assertTrue(head.m_20182_().m_82554_(new Vec3(3.5D, World.GROUND, 0.5D)) > 2.0D, "the head did not move");
        // Each segment keeps two blocks behind the part it follows.
        for (Entity e : World.find("destroyer_segment")) {
            LivingEntity owner = ((DestroyerSegment) e).getOwner();
            // A null owner fails the check too. The limit of 2.5 gives half a block of slack over
            // the two-block spacing.
            assertTrue(owner != null && owner.m_20182_().m_82554_(e.m_20182_()) < 2.5D, "a segment fell behind");
        }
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
        // Passes only when the player's last attacker is a ProbeEntity; damage from any other
        // source does not count.
        assertTrue(tickUntil(300, () -> player.m_21188_() instanceof ProbeEntity), "no probe hit the player");
    }
}
