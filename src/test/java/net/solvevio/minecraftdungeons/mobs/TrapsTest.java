/*
 * Sets traps and encounters around the fixture's player, ticks the world, and asserts on the
 * values read from the player, on entity positions and tags, on gate states and on logged lines.
 * Damage tests rely on toughPlayer's 200: one blade or spike hit leaves 180, and a second spike
 * hit leaves 160. The gate helper places an ambush gate and hands back its block entity so tests
 * can drive and read it.
 */
package net.solvevio.minecraftdungeons.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.block.custom.AmbushGatePartBlock;
import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.entities.SlammingWallEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.World;

/** Traps and encounters set up around the player. */
class TrapsTest extends WorldFixture {
    @BeforeEach
    void toughPlayer() {
        // The same 200 setup as MobsTest, which the exact 180 and 160 figures below depend on.
        player.m_21051_(Attributes.f_22276_).m_22100_(200);
        player.m_21153_(player.m_21233_());
    }

    private long tagged(String tag) {
        // Counts entities anywhere in the level whose m_19880_ collection holds the exact tag.
        return World.entities().stream().filter(e -> e.m_19880_().contains(tag)).count();
    }

    private AmbushGateControllerBlockEntity gate(BlockPos pos) {
        World.place("ambush_gate", pos, null);
        // Reads the block entity back at the same position and casts it. Any other block there
        // would throw a ClassCastException.
        return (AmbushGateControllerBlockEntity) World.level().m_7702_(pos);
    }

    @Test
    void bladeTrapSlashesThePlayer() {
        // x 0.5 is 3 blocks nearer than the mobs' 3.5, which puts the trap right at the player.
        World.summon("blade_trap", 0.5, World.GROUND, 0.5);
        World.tick(3);
        // Exactly one slash within 3 ticks takes 200 to 180; a second slash would leave 160.
        assertEquals(180, player.m_21223_(), 0.01);
        assertTrue(logged("anim BladeTrapEntity mainController/slash"));
    }

    @Test
    void spikeTrapHurtsWhatStandsOnItEvery30Ticks() {
        World.summon("spike_trap", 0.5, World.GROUND, 0.5);
        World.tick(5);
        // The first hit lands by tick 5. Since the second comes exactly at tick 35 (5 + 29 + 1),
        // the 30-tick spacing pins the first hit to tick 5.
        assertEquals(180, player.m_21223_(), 0.01);
        World.tick(29);
        assertEquals(180, player.m_21223_(), 0.01);
        World.tick();
        assertEquals(160, player.m_21223_(), 0.01);
    }

    @Test
    void slammingWallPushesThePlayerAside() {
        World.summon("slamming_wall", 3.5, World.GROUND, 0.5);
        World.tick(5);
        assertTrue(player.m_20185_() < 0, "the wall did not push the player toward -x");
        // Moved toward negative x yet unhurt: m_21223_ still equals m_21233_.
        assertEquals(player.m_21233_(), player.m_21223_());
    }

    @Test
    void slammingWallsMeetingCrushThePlayerBetweenThem() {
        World.summon("slamming_wall", 3.5, World.GROUND, 0.5);
        ((SlammingWallEntity) World.summon("slamming_wall", -2.5, World.GROUND, 0.5)).setLeft(false);
        World.tick(6);
        assertTrue(player.m_21223_() < player.m_21233_(), "the player was not crushed");
    }

    @Test
    void forgeAlarmClosesTheGatesThenOpensThemWhenEightCoresAreOff() {
        AmbushGateControllerBlockEntity gate = gate(pos(6, 4, 6));
        // The gate is opened first, so a CLOSED state after the alarm shows that the alarm closed
        // it.
        gate.triggerOpen();
        World.summon("forge_alarm", 0.5, World.GROUND, 0.5);
        World.tick(2);
        assertEquals(AmbushGatePartBlock.GateState.CLOSED, gate.getGateState());
        for (int i = 0; i < 8; i++) {
            // Eight cores 2 blocks apart along z -6, at x -8, -6 and so on up to 6 for i 7.
            BlockPos core = pos(-8 + 2 * i, 4, -6);
            World.place("redstone_core", core, null);
            ((RedstoneCoreBlockEntity) World.level().m_7702_(core)).state = RedstoneCoreBlockEntity.CoreState.DEACTIVATED;
        }
        World.tick(80);
        assertTrue(logged("sound minecraftdungeons:fiery_forge_alarm"));
        // Any state other than CLOSED passes, so a gate that is still opening counts.
        assertTrue(gate.getGateState() != AmbushGatePartBlock.GateState.CLOSED, "the gate did not open");
    }

    @Test
    void ambushLightRaisesItsFirstWaveWhenThePlayerComesNear() {
        World.summon("ambush_light", 4.5, World.GROUND, 0.5, "{AmbushCategory:2,AmbushType:1}");
        World.tick(60);
        // The arch illager must be added within 60 ticks; wave mobs are then given 200 more.
        assertTrue(logged("entity added: minecraftdungeons:arch_illager"), "no arch illager at the start");
        World.tick(200);
        assertTrue(tagged("ambush_mob") > 0, "no wave mob spawned");
    }

    @Test
    void skeletonTrapHorseBringsFourHorsemenNearThePlayer() {
        World.summon("skeleton_horse", 3.5, World.GROUND, 0.5, "{SkeletonTrap:1b}");
        World.tick(25);
        // Counts only horsemen within 8 blocks of the player, so the count must be exactly 4.
        assertEquals(4, World.find("skeleton_horseman").stream().filter(h -> h.m_20270_(player) < 8).count());
    }

    @Test
    void entitySpawnerReleasesItsMobThenGoes() {
        Entity zombie = EntityType.f_20501_.m_20615_(World.level());
        // The zombie is created but never added; the spawner is what brings it into the level.
        EntitySpawner spawner = new EntitySpawner(World.level(), zombie, false);
        spawner.m_6027_(3.5, World.GROUND, 0.5);
        World.level().m_7967_(spawner);
        World.tick(24);
        // Not in the level after 24 ticks, present after the 25th, and placed at the spawner's x
        // of 3.5.
        assertFalse(World.entities().contains(zombie));
        World.tick();
        assertTrue(World.entities().contains(zombie));
        assertEquals(3.5, zombie.m_20185_(), 0.01);
        World.tick(5);
        // Five ticks after the release, m_213877_ on the spawner is true.
        assertTrue(spawner.m_213877_());
    }

    @Test
    void groupSpawnerSendsADesertTempleGroupWhenThePlayerComesNear() {
        World.summon("entity_group_spawner", 5.5, World.GROUND, 0.5, "{SpawnerCategory:2,SpawnerType:1}");
        World.tick(50);
        // Within 50 ticks the spawner must be gone, having sent between 4 and 8 entities tagged
        // desert_temple_mob.
        assertTrue(World.find("entity_group_spawner").isEmpty());
        long mobs = tagged("desert_temple_mob");
        assertTrue(mobs >= 4 && mobs <= 8, "group of " + mobs);
    }

    @Test
    void groupSpawnerSleepsWhileThePlayerIsFarAndSpawnsNothingWithoutAGroup() {
        World.summon("entity_group_spawner", 25.5, World.GROUND, 0.5, "{SpawnerCategory:2,SpawnerType:1}");
        World.summon("entity_group_spawner", 5.5, World.GROUND, 0.5);
        World.tick(50);
        // One of the two spawners is left and no entity_spawner exists. These checks don't tell
        // which spawner remained, only the totals.
        assertEquals(1, World.find("entity_group_spawner").size());
        assertEquals(0, World.find("entity_spawner").size());
    }

    @Test
    void ambushLightWithNoWavesEndsItsTrialOnceWithOneReward() {
        World.summon("ambush_light", 4.5, World.GROUND, 0.5, "{AmbushCategory:99,AmbushType:99}");
        World.tick(400);
        assertTrue(World.find("ambush_light").isEmpty(), "the light did not end");
        // Counts every experience_orb addition in the whole log. A second ending of the trial
        // would push the count past 13.
        assertEquals(13, log().stream().filter(l -> l.contains("entity added: minecraft:experience_orb")).count());
    }

    @Test
    void slammingWallStoppedByABlockGoesBackToItsPlace() {
        // The player is moved 20 blocks along z, out of the wall's path, so only the stone at x -1
        // stops it.
        World.move(0.5, World.GROUND, 20.5);
        World.place("minecraft:stone", pos(-1, 4, 0), null);
        Entity wall = World.summon("slamming_wall", 3.5, World.GROUND, 0.5);
        World.tick(5);
        assertTrue(wall.m_20185_() < 3.0, "the wall did not slam");
        // Ticks until the wall is back at 3.4 or more, giving up after 40 ticks. The assert then
        // needs it within 0.1 of its 3.5 start.
        for (int i = 0; i < 40 && wall.m_20185_() < 3.4; i++) World.tick();
        assertEquals(3.5, wall.m_20185_(), 0.1, "the wall did not go back from the block");
    }
}
