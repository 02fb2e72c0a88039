/*
 * Shared base for the boss tests. Before each test it readies a player that can outlast long
 * fights, and it summons a boss by id at a fixed spot. It also offers polling helpers that tick
 * the world until a condition holds. hurtByBoss combines tickUntil with hurtBy, so most boss tests
 * are a summon followed by a bounded wait whose boolean result the test asserts.
 */
package net.solvevio.minecraftdungeons.bosses;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.solvevio.minecraftdungeons.WorldFixture;

import org.junit.jupiter.api.BeforeEach;

import standin.World;

/**
 * A boss summoned three blocks from the player and the fight ticked. The player is given 1000
 * health, so it lives through the boss's opening attacks and the fight goes on.
 */
abstract class BossFight extends WorldFixture {
    @BeforeEach
    void toughen() {
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        // The cap is raised first and the current value is then brought up to it, so the 1000
        // takes effect from the first tick.
        player.m_21153_(player.m_21233_());
    }

    protected Entity summon(String id) {
        // Using x 3.5 and z 0.5 puts the boss on a block centre, at the three-block gap the class
        // comment names.
        return World.summon(id, 3.5D, World.GROUND, 0.5D);
    }

    /** Ticks one at a time until done holds (true) or max ticks have passed (false). */
    protected static boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max; i++) {
            World.tick();
            // The check runs only after a tick, so a condition that is already true still costs
            // one tick, and a max of 0 returns false at once.
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** The player lost health to a hit whose attacker was that entity. */
    protected boolean hurtBy(Entity attacker) {
        // Both parts must hold. A hit from some other source, or damage already healed back to
        // full, gives false.
        return player.m_21223_() < player.m_21233_() && player.m_21188_() == attacker;
    }

    protected boolean hurtByBoss(Entity boss, int max) {
        return tickUntil(max, () -> hurtBy(boss));
    }

    protected static boolean present(String id) {
        return !World.find(id).isEmpty();
    }
}
