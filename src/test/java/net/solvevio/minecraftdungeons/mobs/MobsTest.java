/*
 * Tests of the mod's hostile mobs against a player made sturdier before each test. Most summon a
 * mob near the player, tick until the player has lost health, then check the attacker recorded on
 * the player and an animation or effect line in the fixture's log. tickUntil is the shared loop
 * that bounds every wait, and tagged counts entities carrying a tag for the pillar spawner tests.
 * The rest check NBT given at summon, projectiles, riding, raid celebration and a tornado held
 * under a roof.
 */
package net.solvevio.minecraftdungeons.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raider;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FrozenSnowballEntity;
import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.World;

/** The mod's hostile mobs, each summoned near the player and ticked: what they do to the player. */
class MobsTest extends WorldFixture {
    /** A player who outlasts a few hits, so the fight goes on as long as the test needs. */
    @BeforeEach
    void toughPlayer() {
        // The second call gives m_21153_ the value of m_21233_ so the two match at the start; the
        // hurt checks compare m_21223_ with m_21233_ and would pass at once if they began apart.
        player.m_21051_(Attributes.f_22276_).m_22100_(200);
        player.m_21153_(player.m_21233_());
    }

    /**
     * Ticks at most maxTicks times, stopping once done holds, and returns a last reading of done;
     * done is tested before the first tick, so a condition already true costs no ticks.
     */
    private static boolean tickUntil(BooleanSupplier done, int maxTicks) {
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) World.tick();
        return done.getAsBoolean();
    }

    /** Summons the mob 3 blocks from the player and ticks until the player is hurt (at most maxTicks). */
    private void assertHurtBy(String id, int maxTicks) {
        // assertSame then requires the recorded attacker to be this very entity, so a hit from
        // anything else fails the test.
        Entity mob = World.summon(id, 3.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> player.m_21223_() < player.m_21233_(), maxTicks), id + " did not hurt the player");
        assertSame(mob, player.m_21188_(), "the player was not hurt by the " + id);
    }

    private long tagged(String tag) {
        return World.entities().stream().filter(e -> e.m_19880_().contains(tag)).count();
    }

    @Test
    void necromancerShootsThePlayer() {
        assertHurtBy("necromancer", 100);
        assertTrue(logged("anim NecromancerEntity attackController/shoot"));
    }

    @Test
    void wraithBurnsThePlayerWithItsFires() {
        assertHurtBy("wraith", 200);
        assertTrue(logged("(minecraftdungeons.ice_bouquet)"));
    }

    @Test
    void dyingSoulClapsAndWeakensThePlayer() {
        assertHurtBy("dying_soul", 200);
        assertTrue(player.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void vanguardStabsThePlayer() {
        assertHurtBy("vanguard", 100);
        assertTrue(logged("anim VanguardEntity attackController/vanguard_stab"));
    }

    @Test
    void eliteVanguardStabsAndPoisonsThePlayer() {
        assertHurtBy("elite_vanguard", 100);
        // A few extra ticks after the hit give the effect time to appear.
        World.tick(5);
        assertTrue(player.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void frozenZombieHitsAndSlowsThePlayer() {
        assertHurtBy("frozen_zombie", 100);
        World.tick(2);
        assertTrue(player.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void frozenZombieThrowsASnowballFromAfar() {
        // Starts 8 blocks off; whenever the zombie comes within 6 the player is moved 8 past it,
        // e.g. a zombie at x = 2 sends the player to x = -6, for at most 300 ticks.
        Entity zombie = World.summon("frozen_zombie", 8.5, World.GROUND, 0.5);
        boolean thrown = false;
        for (int i = 0; i < 300 && !thrown; i++) {
            // the player keeps away, on whichever side of the zombie is nearer the middle of the floor
            if (zombie.m_20270_(player) < 6) World.move(zombie.m_20185_() + (zombie.m_20185_() > 0 ? -8 : 8), World.GROUND, 0.5);
            World.tick();
            thrown = World.entities().stream().anyMatch(FrozenSnowballEntity.class::isInstance);
        }
        assertTrue(thrown, "no frozen snowball thrown");
        assertTrue(logged("anim FrozenZombieEntity attackController/frozen_zombie_snowball"));
    }

    @Test
    void aMobKilledMidWalkStaysWhereItFell() {
        Entity zombie = World.summon("frozen_zombie", 12.5, World.GROUND, 0.5);
        // Waits until it has walked from x = 12.5 to below 10, so it is killed while moving.
        assertTrue(tickUntil(() -> zombie.m_20185_() < 10.0, 100), "it did not walk");
        zombie.m_6469_(World.level().m_269111_().m_269425_(), 1000.0F); // magic: no knockback
        double fellAt = zombie.m_20185_();
        assertTrue(tickUntil(zombie::m_213877_, 40));
        // Once zombie::m_213877_ holds, within 40 ticks, its x must be within 0.5 of where it was
        // hit, and the log must show it KILLED.
        assertEquals(fellAt, zombie.m_20185_(), 0.5);
        assertTrue(logged(zombie + " (KILLED)"));
    }

    @Test
    void windCallersTornadoLiftsThePlayerNoHigherThanTheRoof() {
        // Stone two blocks above the ground at the origin is the roof; the upper bound below is
        // that roof minus the player's m_20206_ value, with 1.0E-6 slack, so the player may rise
        // but not into the stone.
        World.place("minecraft:stone", pos(0, World.GROUND + 2, 0), Direction.NORTH);
        World.summon("wind_caller", 4.5, World.GROUND, 0.5);
        double highest = 0.0;
        // First waits up to 400 ticks for a tornado to be logged, then samples the player's y each
        // tick for 60 ticks and keeps the highest.
        for (int i = 0; i < 400 && !logged("WindTornadoEntity"); i++) World.tick();
        for (int i = 0; i < 60; i++, World.tick()) highest = Math.max(highest, player.m_20186_());
        assertTrue(logged("WindTornadoEntity"), "no tornado");
        assertTrue(highest > World.GROUND && highest <= World.GROUND + 2 - player.m_20206_() + 1.0E-6, "the player rose to " + highest);
    }

    @Test
    void mountaineerHitsThePlayer() {
        assertHurtBy("mountaineer", 150);
    }

    @Test
    void royalGuardHitsThePlayer() {
        assertHurtBy("royal_guard", 150);
        assertTrue(logged("anim RoyalGuardEntity attackController/royal_guard_attack"));
    }

    @Test
    void royalGuardCelebratesAsItsRaidIsWon() {
        Raider guard = (Raider) World.summon("royal_guard", 3.5, World.GROUND, 0.5);
        guard.m_37899_(true); // as the raid does when the village is lost
        assertTrue(logged("anim RoyalGuardEntity attackController/royal_guard_celebrate"));
    }

    @Test
    void iceologerDropsIceOnThePlayer() {
        assertHurtBy("iceologer", 200);
        assertTrue(logged("anim IceologerEntity attackController/"));
    }

    @Test
    void windCallerBlastsThePlayer() {
        // within 3 blocks it blasts; farther off it lifts
        Entity mob = World.summon("wind_caller", 2.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> player.m_21223_() < player.m_21233_(), 400), "wind_caller did not hurt the player");
        assertSame(mob, player.m_21188_());
        assertTrue(logged("anim WindCallerEntity windController/blast_attack"));
    }

    @Test
    void geomancerBlowsUpItsWallsAtThePlayer() {
        assertHurtBy("geomancer", 800);
        assertTrue(logged("anim GeomancerEntity attackController/geomancer_attack"));
    }

    @Test
    void enchanterTargetsThePlayer() {
        Mob enchanter = (Mob) World.summon("enchanter", 3.5, World.GROUND, 0.5);
        // Passes once the enchanter's m_5448_ is the player, within 100 ticks.
        assertTrue(tickUntil(() -> enchanter.m_5448_() == player, 100), "the enchanter did not target the player");
    }

    @Test
    void squallGolemHitsThePlayer() {
        assertHurtBy("squall_golem", 200);
        World.tick(2);
        // one slam, one area: the tick that ends the attack does not slam again
        assertEquals(1, log().stream().filter(l -> l.contains("entity added: minecraftdungeons:area_of_effect")).count());
    }

    @Test
    void keyGolemWakesAndRunsFromThePlayer() {
        Entity golem = World.summon("key_golem", 3.5, World.GROUND, 0.5);
        // Started 3 blocks away; after 60 ticks it must be more than 6 away.
        World.tick(60);
        assertTrue(golem.m_20270_(player) > 6, "the key golem did not run away");
        assertTrue(logged("anim KeyGolemEntity mainController/jump"));
    }

    @Test
    void keyGolemRidesWhoeverHitsItUntilTheyAreHurt() {
        KeyGolemEntity golem = (KeyGolemEntity) World.summon("key_golem", 3.5, World.GROUND, 0.5);
        World.tick(12); // lets the player's hurt time from before the test run out
        // A false result is read as the golem not taking the hit; two ticks later it must have the
        // player as carrier and be within 2 blocks.
        assertFalse(World.attack(golem), "the key golem took the hit");
        World.tick(2);
        assertSame(player, golem.getCarrier());
        assertTrue(golem.m_20270_(player) < 2, "the key golem is not on the player's back");
        World.tick(20);
        // After 20 more ticks the player takes 1 damage, and by the next tick the golem must no
        // longer be carrying its key.
        player.m_6469_(World.level().m_269111_().m_269264_(), 1.0F);
        World.tick();
        assertFalse(golem.isCarryingKey());
    }

    @Test
    void redstoneCubeHitsThePlayer() {
        assertHurtBy("redstone_cube", 100);
        assertTrue(logged("anim RedstoneCubeEntity attackController/attack"));
    }

    @Test
    void obsidianCubeHitsThePlayer() {
        assertHurtBy("obsidian_cube", 100);
        assertTrue(logged("anim ObsidianCubeEntity attackController/attack"));
    }

    @Test
    void windPillarActivatesAndSpawnsMobsWhileThePlayerIsInside() {
        World.summon("wind_pillar", 2.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> tagged("spawned_by_wind_pillar") > 0, 300), "no mob spawned by the wind pillar");
        assertTrue(logged("anim WindPillarEntity windController/active_loop"));
    }

    @Test
    void redstonePillarSpawnsAWaveWhenThePlayerComesNear() {
        World.summon("redstone_pillar", 5.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> tagged("pillar_mob") > 0, 150), "no pillar mob spawned");
    }

    @Test
    void conjuredSlimeShootsAtThePlayer() {
        Mob slime = (Mob) World.summon("conjured_slime", 3.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> logged("anim ConjuredSlimeEntity shootController/shoot"), 100), "the slime did not shoot");
        assertSame(player, slime.m_5448_());
    }

    @Test
    void flyingConjuredSlimeLandsAsAConjuredSlime() {
        World.summon("flying_conjured_slime", 3.5, World.GROUND + 3, 0.5);
        World.tick(40);
        assertEquals(1, World.find("conjured_slime").size());
        assertTrue(World.find("flying_conjured_slime").isEmpty());
    }

    @Test
    void brokenShieldsStayBrokenThroughASave() {
        for (String id : new String[] {"royal_guard", "vanguard", "elite_vanguard"}) {
            // Each guard starts with ShieldActive saved as false; the 4-damage call must return
            // true, which the message reads as the shield staying down.
            LivingEntity guard = (LivingEntity) World.summon(id, 3.5, World.GROUND, 0.5, "{ShieldActive:0b}");
            assertTrue(guard.m_6469_(World.level().m_269111_().m_269264_(), 4), id + "'s shield came back");
        }
    }

    @Test
    void powerfulNecromancerKeepsItsDamageThroughASave() {
        LivingEntity necromancer = (LivingEntity) World.summon("necromancer", 3.5, World.GROUND, 0.5,
                "{Tags:[\"minecraftdungeons:powerful_necromancer\"],IsPowerful:1b,Health:60.0f}");
        // The Health of 60 saved in the summon tag must still be in place once the mob is loaded
        // with the powerful flag and tag.
        assertEquals(60.0F, necromancer.m_21223_(), 0.01F);
    }

    @Test
    void redstonePillarSpawnsAllEightOfItsWaves() {
        World.summon("redstone_pillar", 5.5, World.GROUND, 0.5);
        // 8 × 60 + 60 = 540 ticks.
        World.tick(8 * 60 + 60);
        // three spawners a wave
        assertEquals(24, log().stream().filter(l -> l.contains("entity added: minecraftdungeons:entity_spawner")).count());
    }

    @Test
    void lobbedProjectilesHitAMobInTheirWay() {
        for (String id : new String[] {"blast_fungus", "throwable_ice_chunk", "scatter_bomb_mega"}) {
            World.clear();
            LivingEntity zombie = (LivingEntity) World.summon("minecraft:zombie", 6.5, World.GROUND, 0.5);
            // Starting at x = 2.5, 1.5 above the ground and moving 0.8 along x per tick, the
            // projectile begins 4 blocks short of the zombie at x = 6.5.
            Projectile lobbed = (Projectile) World.summon(id, 2.5, World.GROUND + 1.5, 0.5, "{Motion:[0.8d,0.0d,0.0d]}");
            lobbed.m_5602_(player);
            double at = lobbed.m_20185_();
            for (int i = 0; i < 40 && zombie.m_21223_() == zombie.m_21233_(); i++) {
                // Keeps the projectile's x from the tick before the hurt, so the last check can
                // tell a hit in flight, still short of the zombie, from one that only came after
                // flying past it.
                at = lobbed.m_20185_();
                World.tick();
            }
            assertTrue(zombie.m_21223_() < zombie.m_21233_(), id + " never hurt the zombie");
            assertTrue(at < zombie.m_20185_(), id + " flew past the zombie and hurt it only on landing");
        }
    }
}
