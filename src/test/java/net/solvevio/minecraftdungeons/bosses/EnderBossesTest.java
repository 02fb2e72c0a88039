/*
 * Tests for the ender bosses: the Heart of Ender's attacks, explosion immunity, phase switch and
 * clones, plus the vengeful heart and the enderman boss. Most tests summon a boss and poll with
 * the BossFight helpers. The log is searched for spawned entities and played animations.
 * PlayerHits is a Forge event listener that gathers the damage sources the player takes, so a test
 * can check which damage type a hit used.
 */
package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.solvevio.minecraftdungeons.damage.DungeonsDamageTypes;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;

import org.junit.jupiter.api.Test;

import standin.World;

/** The ender bosses, each summoned beside the player and ticked. */
class EnderBossesTest extends BossFight {
    /** The damage sources of the hits the player takes, as Forge's hurt event hands them on. */
    public static final class PlayerHits {
        /**
         * The list is static and outlives test instances, so listen() must clear it at the start
         * of every test that reads it.
         */
        static final List<DamageSource> SOURCES = new CopyOnWriteArrayList<>();
        private static boolean registered;

        /**
         * The registered flag keeps one subscriber across all tests. Registering again would
         * record every hit twice.
         */
        static synchronized void listen() {
            SOURCES.clear();
            if (!registered) MinecraftForge.EVENT_BUS.register(new PlayerHits());
            registered = true;
        }

        @SubscribeEvent
        public void onHurt(LivingHurtEvent event) {
            // Only hits on the world's current player are kept; hits on other entities are
            // ignored.
            if (event.getEntity() == World.player()) SOURCES.add(event.getSource());
        }
    }

    @Test
    void heartOfEnderHitsThePlayerThenSendsArchVisages() {
        Entity boss = summon("heart_of_ender");
        assertTrue(hurtByBoss(boss, 300));
        // The 250-tick window starts after the first hit, so the visages may take up to 550 ticks
        // in all.
        assertTrue(tickUntil(250, () -> present("arch_visage")), "no arch visage");
    }

    @Test
    void heartOfEnderIsNotHurtByAnExplosion() {
        LivingEntity boss = (LivingEntity) summon("heart_of_ender");
        // The explosion is centred on the boss's own x and z at ground level with power 2.0F. The
        // check runs at once, with no tick between the blast and the assertion.
        World.explode(boss.m_20185_(), World.GROUND, boss.m_20189_(), 2.0F);
        assertEquals(boss.m_21233_(), boss.m_21223_());
    }

    @Test
    void heartOfEnderIsInPhaseTwoAtHalfHealthOnly() {
        HeartofEnderEntity boss = (HeartofEnderEntity) summon("heart_of_ender");
        // Each health change is followed by a tick before the check, so the phase is read after
        // the boss has ticked with its new health. Going back to full must also leave phase two.
        boss.m_21153_(boss.m_21233_() / 2.0F);
        World.tick();
        assertTrue(boss.isPhase2());
        boss.m_21153_(boss.m_21233_());
        World.tick();
        assertFalse(boss.isPhase2());
    }

    @Test
    void heartOfEnderInPhaseTwoBringsItsClonesWhenItTeleportsBackIn() {
        HeartofEnderEntity boss = (HeartofEnderEntity) summon("heart_of_ender");
        // The boss is set to half health, as in the phase test above, so the clone behaviour has a
        // chance to start within the 600-tick window.
        boss.m_21153_(boss.m_21233_() / 2.0F);
        assertTrue(tickUntil(600, () -> present("heart_of_clone")), "no heart of clone");
    }

    @Test
    void heartOfCloneCrossBeamHitsWithTheHeartLaserDamageType() {
        // This clears hits left from earlier tests, so only this boss's hits are checked.
        PlayerHits.listen();
        summon("heart_of_clone");
        // The failure message prints every source that was recorded, to show which damage types
        // did land.
        assertTrue(tickUntil(300, () -> PlayerHits.SOURCES.stream().anyMatch(s -> s.m_276093_(DungeonsDamageTypes.HEART_LASER))),
                "no heart_laser hit; hits: " + PlayerHits.SOURCES);
        assertTrue(tickUntil(150, () -> present("arch_visage_clone")), "no arch visage clone");
    }

    @Test
    void vengefulHeartOfEnderHitsThePlayerThenFeastsOnEndermites() {
        assertTrue(hurtByBoss(summon("vengeful_heart"), 300));
        // the player walks back after each knockback, so the fight stays on the floor
        assertTrue(tickUntil(600, () -> {
            World.move(0.5, World.GROUND, 0.5);
            return present("flying_endermite");
        }), "no endermite feast");
        // The extra 30 ticks let the whole feast appear. Counting the "entity added" log lines
        // counts every endermite ever added, not only those still present.
        World.tick(30);
        assertEquals(24, log().stream().filter(l -> l.contains("entity added: minecraftdungeons:flying_endermite")).count());
    }

    @Test
    void endermanBossSmacksThePlayer() {
        assertTrue(hurtByBoss(summon("enderman"), 300));
        assertTrue(logged("anim EndermanBoss attackController/smack"));
    }
}
