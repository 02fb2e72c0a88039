/*
 * Tests for the illager bosses: intros, summons, phase behaviour, charge and roar, music, a
 * per-hit damage cap, and a save-and-load link between the arch illager and its monstrosity. Most
 * tests summon a boss and poll the log or the entity list. tagged() detects summoned minions by
 * tag prefix. One test changes shared config and must put the defaults back, and one builds
 * entities from a saved tag to copy the order in which a chunk loads them.
 */
package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.entity.DungeonsEntities;

import org.junit.jupiter.api.Test;

import standin.World;

/** The illager bosses, each summoned beside the player and ticked. */
class IllagerBossesTest extends BossFight {
    /**
     * This is true if any entity has a tag that starts with the prefix. A prefix ending in "_"
     * matches a whole family of tags with different endings.
     */
    private static boolean tagged(String prefix) {
        return World.entities().stream().anyMatch(e -> e.m_19880_().stream().anyMatch(t -> t.startsWith(prefix)));
    }

    @Test
    void archIllagerWakesThenSummonsOrShoots() {
        summon("arch_illager");
        // Woken by the player, it plays its 300-tick intro before its attack goal starts.
        World.tick(280);
        // The whole log so far is searched, so even one attack animation during the 280 ticks
        // fails the test.
        assertTrue(log().stream().noneMatch(l -> l.contains("anim ArchIllagerEntity attackController/")), "it attacked during its intro");
        // It opens with a summon (one roll in five summons nothing) and goes on with its shots.
        assertTrue(tickUntil(200, () -> logged("entity added: minecraftdungeons:arch_projectile")
                || tagged("minecraftdungeons:spawned_by_arch_illager_") || tagged("minecraftdungeons:arch_illager_single_illager")), "no summon, no shot");
        // The prefix "attackController/" matches any attack animation, whether it was a summon or
        // a shot.
        assertTrue(logged("anim ArchIllagerEntity attackController/"));
    }

    @Test
    void namelessOneSummonsFalseKings() {
        summon("nameless_one");
        assertTrue(tickUntil(600, () -> present("false_king")), "no false king summoned");
        assertTrue(logged("anim NamelessOneEntity attackController/summon_clones"));
    }

    @Test
    void namelessOneCastsItsProjectileCloud() {
        summon("nameless_one");
        assertTrue(tickUntil(1200, () -> present("nameless_projectile_cloud")), "no projectile cloud");
    }

    @Test
    void namelessOneInPhaseThreeRunsItsConfusionTeleport() {
        LivingEntity boss = (LivingEntity) summon("nameless_one");
        // A quarter of full health is used to put the boss in the phase this test needs.
        boss.m_21153_(boss.m_21233_() / 4.0F);
        assertTrue(tickUntil(1200, () -> logged("anim NamelessOneEntity attackController/confusion_shoot")), "no confusion teleport");
    }

    @Test
    void namelessOneThatLosesItsTargetAsItsConfusionClonesComeStillSendsThem() {
        LivingEntity boss = (LivingEntity) summon("nameless_one");
        boss.m_21153_(boss.m_21233_() / 4.0F);
        assertTrue(tickUntil(1200, () -> logged("anim NamelessOneEntity attackController/confusion_shoot")), "no confusion teleport");
        // the four clones are queued 49 ticks on; then the player turns creative, and the boss lets go
        World.tick(49);
        World.gamemode("creative");
        World.tick(15);
        // This is an exact tag match, unlike tagged(). The expected 4 is the number of clones
        // queued before the mode change.
        assertEquals(4, World.entities().stream().filter(e -> e.m_19880_().contains("confusion_debuff_clone")).count());
    }

    @Test
    void corruptedCauldronConjuresMinions() {
        summon("corrupted_cauldron");
        assertTrue(tickUntil(200, () -> tagged("minecraftdungeons:spawned_by_corrupted_cauldron")), "no minion conjured");
        assertTrue(logged("anim CorruptedCauldronEntity attackController/conjure_minions"));
    }

    @Test
    void giantRoyalGuardHitsThePlayer() {
        assertTrue(hurtByBoss(summon("giant_royal_guard"), 300));
    }

    @Test
    void giantRoyalGuardRoarsWithoutPushingItself() {
        Entity guard = summon("giant_royal_guard");
        // A NaN x is what the assertion reads as the roar having pushed the guard. The 10 ticks
        // give any such push time to land.
        assertTrue(tickUntil(600, () -> logged("sound minecraftdungeons:royal_guard_roar")), "no roar");
        World.tick(10);
        assertFalse(Double.isNaN(guard.m_20185_()), "the roar pushed the guard itself");
    }

    @Test
    void giantRoyalGuardChargeStopsAtAWall() {
        Mob guard = (Mob) summon("giant_royal_guard");
        // The guard must have the player as its target before the wall goes up, so that the charge
        // is aimed at the player.
        assertTrue(tickUntil(200, () -> guard.m_5448_() == player), "the player was not targeted");
        // This builds a wall 7 wide along z (-3 to 3) and 3 high (y 4 to 6) at x -4.
        for (int z = -3; z <= 3; z++) for (int y = 4; y <= 6; y++) World.place("indestructible_tiles", pos(-4, y, z), null);
        // The player is moved to x -8.5, beyond the wall from the guard's side.
        World.move(-8.5, World.GROUND, 0.5);
        // Brought to a stop with its target out of reach, the shielded guard may charge it.
        assertTrue(tickUntil(300, () -> {
            // This call is made on every polled tick, to keep the guard brought to a stop as the
            // comment above describes.
            guard.m_21573_().m_26573_();
            return logged("attackController/charge_end");
        }), "no charge");
        // The left edge of the guard's box must stay at x -3.0 or above, so it may reach the wall
        // but never pass into it.
        assertTrue(guard.m_20191_().f_82288_ >= -3.0, "the guard charged through the wall to x " + guard.m_20185_());
    }

    @Test
    void architectOfWarTargetsThePlayerAndStartsItsTheme() {
        Mob boss = (Mob) summon("architect_of_war");
        assertTrue(tickUntil(200, () -> boss.m_5448_() == player), "the player was not targeted");
        assertTrue(logged("PlayBossMusic -> PLAYER(minecraft:player"));
    }

    @Test
    void soulMageRunsItsAttackGoal() {
        summon("soul_mage");
        assertTrue(tickUntil(200, () -> logged("sound minecraftdungeons:wind_pillar_blast from minecraftdungeons:soul_mage")));
    }

    @Test
    void illagerBossTakesNoMoreThanItsDamageCapPerHit() {
        LivingEntity boss = (LivingEntity) summon("architect_of_war");
        // The boss takes one hit of 100 from the player.
        boss.m_6469_(World.level().m_269111_().m_269075_(player), 100.0F);
        float lost = boss.m_21233_() - boss.m_21223_();
        // The hit must do some damage but no more than 20, whatever the cap's exact value is.
        assertTrue(lost > 0.0F && lost <= 20.0F, "a hit of 100 took " + lost);
    }

    @Test
    void archIllagerCircleSummonTakesAMinimumEqualToItsMaximum() {
        var config = DungeonsConfig.COMMON;
        // Setting the minimum and maximum both to 5 is the edge case where the count range has no
        // width.
        config.archIllagerCircleSummonCountMinimum.set(5);
        config.archIllagerCircleSummonCountMaximum.set(5);
        // The config is static and shared with every other test, so finally puts back the defaults
        // even if an assertion fails.
        try {
            summon("arch_illager");
            // the player is kept alive and near, so the fight goes on until a circle comes
            assertTrue(tickUntil(10000, () -> {
                // On every tick the player is healed and pulled back if more than 10 blocks away
                // on x or z. This keeps the fight going for up to 10000 ticks.
                player.m_21153_(player.m_21233_());
                if (Math.abs(player.m_20185_()) > 10 || Math.abs(player.m_20189_()) > 10) World.move(0.5, World.GROUND, 0.5);
                return logged("anim ArchIllagerEntity attackController/summon_circle");
            }), "no circle summon");
            // The animation is logged before the mobs appear, so 40 more ticks pass before
            // checking for them.
            World.tick(40);
            assertTrue(tagged("minecraftdungeons:spawned_by_arch_illager_"), "no mob summoned in the circle");
        } finally {
            config.archIllagerCircleSummonCountMinimum.set(config.archIllagerCircleSummonCountMinimum.getDefault());
            config.archIllagerCircleSummonCountMaximum.set(config.archIllagerCircleSummonCountMaximum.getDefault());
        }
    }

    @Test
    void archIllagerAssistingItsMonstrosityStaysWhenBothAreLoadedAgain() {
        Entity monstrosity = DungeonsEntities.OBSIDIAN_MONSTROSITY.get().m_20615_(World.level());
        monstrosity.m_6034_(10.5, World.GROUND, 0.5);
        CompoundTag saved = new CompoundTag();
        // The saved tag marks the arch illager as an assistant and holds the monstrosity's UUID,
        // so the link has to be found again by that id.
        saved.m_128379_("Monstrosity/ObsidianMonstrosityAssistant", true);
        saved.m_128362_("Monstrosity/ObsidianMonstrosityUUID", monstrosity.m_20148_());
        // As a chunk loads them: the arch illager first, then its monstrosity, then the first tick.
        Entity arch = DungeonsEntities.ARCH_ILLAGER.get().m_20615_(World.level());
        arch.load(saved);
        arch.m_6034_(6.5, World.GROUND, 0.5);
        // The arch illager is added before its monstrosity, so when it first reads its link the
        // monstrosity is not yet in the level.
        World.level().m_7967_(arch);
        World.level().m_7967_(monstrosity);
        World.tick(40);
        // As the message says, a true value is read as the arch illager having fled.
        assertFalse(arch.m_213877_(), "the arch illager fled from its monstrosity");
    }
}
