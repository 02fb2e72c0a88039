/*
 * Tests of the mod's artifact items: each gives the player one item, uses it through the fixture
 * (sometimes sneaking or on a block), then counts the entities of a given class that appeared and
 * checks the stack's tag or damage value. Several tests use the item a second time and expect PASS
 * or FAIL with no new entities, showing the item will not fire again right away. The all helper
 * filters every entity in the world down to one class, so its counts include anything already
 * present.
 */
package net.solvevio.minecraftdungeons.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.solvevio.minecraftdungeons.entity.custom.artifacts.TotemOfRegeneration;
import net.solvevio.minecraftdungeons.entity.custom.entities.ObsidianBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RedstoneMineEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.PlankGolemEntity;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;

import org.junit.jupiter.api.Test;

import standin.World;

class ArtifactsTest extends WorldFixture {

    /**
     * Returns the matching entities cast to the given type, in the order the fixture lists them,
     * and an empty list when there are none.
     */
    private static <T extends Entity> List<T> all(Class<T> type) {
        return World.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void archIllagerRelicSneakUseCyclesTheModeAndUseFiresIt() {
        ItemStack relic = World.give("relic_of_the_arch_illager");
        World.sneak(true);
        World.use();
        // The first sneak-use must leave RelicMode at 2 and fire nothing; the mode the relic held
        // before is not checked.
        assertEquals(2, relic.m_41783_().m_128451_("RelicMode"));
        assertTrue(all(ArchProjectileEntity.class).isEmpty());

        World.sneak(false);
        World.use();
        // A plain use in that mode fires 40 projectiles at once, and a use straight after returns
        // PASS.
        assertEquals(40, all(ArchProjectileEntity.class).size());
        assertEquals(InteractionResult.PASS, World.use());
    }

    @Test
    void blastFungusThrowsFiveFungiThenCoolsDown() {
        World.give("blast_fungus");
        World.use();
        assertEquals(5, all(BlastFungusEntity.class).size());
        // The second use right away returns PASS and the count stays at 5, so no further fungi
        // were thrown.
        assertEquals(InteractionResult.PASS, World.use());
        assertEquals(5, all(BlastFungusEntity.class).size());
    }

    @Test
    void chargedEnderPearlTeleportsItsThrowerAndWearsDown() {
        ItemStack pearl = World.give("charged_ender_pearl");
        World.use();
        assertEquals(1, all(ThrownEnderpearl.class).size());
        // One throw brings the stack's m_41773_ value to 1; 40 ticks later the player's z must be
        // past 3.0, where the pearl carried them.
        assertEquals(1, pearl.m_41773_());
        World.tick(40);
        assertTrue(player.m_20189_() > 3.0, "player z " + player.m_20189_());
    }

    @Test
    void cracklingBoneSummonsATrapHorseThatSpringsTheSkeletonHorseman() {
        ItemStack bone = World.give("crackling_bone");
        // Used on the block at (4, 3, 4): the stack must be empty and one EntitySpawner waiting;
        // 30 ticks later there is one skeleton_horseman and no SkeletonHorse left over.
        World.useOn(pos(4, 3, 4));
        assertTrue(bone.m_41619_());
        assertEquals(1, all(EntitySpawner.class).size());
        World.tick(30);
        assertEquals(1, World.find("skeleton_horseman").size());
        assertTrue(all(SkeletonHorse.class).isEmpty());
    }

    @Test
    void deathCapMushroomEatenMushroomizesThePlayer() {
        World.give("death_cap_mushroom");
        World.use();
        // The effect is expected only after the 15-tick wait, not at the moment of use.
        assertFalse(player.m_21023_(DungeonsEffects.MUSHROOMIZED.get()));
        World.tick(15);
        assertTrue(player.m_21023_(DungeonsEffects.MUSHROOMIZED.get()));
    }

    @Test
    void developerItemPullsSkeletronLeftArmsTowardThePlayer() {
        Entity arm = World.summon("skeletron_left_arm", 10.5, 6, 0.5);
        World.give("development_item");
        World.use();
        // The arm is summoned at x = 10.5 and must end up with x motion below -0.9, pointing back
        // toward lower x.
        assertTrue(arm.m_20184_().f_82479_ < -0.9, "arm motion " + arm.m_20184_());
    }

    @Test
    void woodenStaffSummonsOwnedPlankGolemsUntilItMustRecharge() {
        ItemStack staff = World.give("wooden_staff");
        World.use();
        List<PlankGolemEntity> golems = all(PlankGolemEntity.class);
        assertEquals(1, golems.size());
        assertEquals(player, golems.get(0).getOwner());
        // One summon adds 20 to the staff's m_41773_ value.
        assertEquals(20, staff.m_41773_());

        // Sets m_41773_ to 20 short of m_41776_, so the next use, costing 20, reaches it exactly;
        // that use is expected to set the Recharging flag, and the 16-tick waits keep the uses
        // apart.
        staff.m_41721_(staff.m_41776_() - 20);
        World.tick(16);
        World.use();
        assertTrue(staff.m_41783_().m_128471_("Recharging"));
        World.tick(16);
        // While Recharging is set, use returns FAIL and no third golem appears, yet by the last
        // check m_41773_ must already have fallen back below m_41776_.
        assertEquals(InteractionResult.FAIL, World.use());
        assertEquals(2, all(PlankGolemEntity.class).size());
        assertTrue(staff.m_41773_() < staff.m_41776_());
    }

    @Test
    void obsidianStaffShootsAndSneakUsePlacesTwoBombs() {
        ItemStack staff = World.give("obsidian_staff");
        World.use();
        assertEquals(1, all(ObsidianProjectileEntity.class).size());
        // A shot adds 5 to m_41773_; after 16 ticks a sneak-use places two bombs and brings it to
        // 15, so the two bombs together cost 10.
        assertEquals(5, staff.m_41773_());
        World.tick(16);
        World.sneak(true);
        World.use();
        assertEquals(2, all(ObsidianBombEntity.class).size());
        assertEquals(15, staff.m_41773_());
    }

    @Test
    void redstoneMedallionFiresAMegaBomb() {
        World.give("redstone_medallion");
        World.use();
        assertEquals(1, all(MegaBombEntity.class).size());
        assertTrue(player.m_36335_().m_41519_(player.m_21205_().m_41720_()));
    }

    @Test
    void sacredTabletRaisesAnAmbushLightThatBeginsItsTrial() {
        ItemStack tablet = World.give("sacred_tablet");
        World.use();
        List<AmbushLightEntity> lights = all(AmbushLightEntity.class);
        assertEquals(1, lights.size());
        AmbushLightEntity light = lights.get(0);
        // The light must stand at y = 14 with category 6, and the tablet stack must be used up.
        assertEquals(14.0, light.m_20186_(), 0.01);
        assertEquals(6, light.getCategory());
        assertTrue(tablet.m_41619_());
        World.tick(1);
        CompoundTag tag = new CompoundTag();
        light.m_7380_(tag);
        // One tick after being raised the saved AmbushState reads BEGIN; a second tablet then
        // returns FAIL and adds no second light while this one exists.
        assertEquals("BEGIN", tag.m_128461_("AmbushState"));

        World.give("sacred_tablet");
        assertEquals(InteractionResult.FAIL, World.use());
        assertEquals(1, all(AmbushLightEntity.class).size());
    }

    @Test
    void sacredTabletStaysWithACreativePlayer() {
        World.gamemode("creative");
        ItemStack tablet = World.give("sacred_tablet");
        World.use();
        assertEquals(1, all(AmbushLightEntity.class).size());
        // In creative the stack keeps its count of 1, though a light is still raised.
        assertEquals(1, tablet.getCount());
    }

    @Test
    void scatterMinesLaysThreeMinesAroundThePlayer() {
        World.give("scatter_mines");
        World.use();
        List<RedstoneMineEntity> mines = all(RedstoneMineEntity.class);
        assertEquals(3, mines.size());
        // Each of the three mines must be 4 blocks from the player, within 0.01.
        for (RedstoneMineEntity mine : mines) assertEquals(4.0, mine.m_20182_().m_82554_(player.m_20182_()), 0.01);
    }

    @Test
    void soulJarShootsFiveSoulBlasts() {
        World.give("soul_jar");
        World.use();
        assertEquals(5, all(SoulBlastEntity.class).size());
    }

    @Test
    void soulBlastBurstsOnceOnTheMobItHits() {
        Mob zombie = (Mob) World.summon("minecraft:zombie", 0.5, World.GROUND, 4.5);
        // As with the player in the mob tests, 500 lets the zombie outlast all five blasts and
        // their bursts, so every hurt reaches the log.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(500);
        zombie.m_21153_(500);
        zombie.m_21557_(true);
        World.give("soul_jar");
        World.use();
        World.tick(30);
        // Each of the five blasts hurts it at most twice: its hit, then its one burst.
        long hurts = log().stream().filter(l -> l.contains("damage: minecraft:zombie")).count();
        assertTrue(hurts > 0 && hurts <= 2 * 5, hurts + " hurts");
    }

    @Test
    void soulJarSneakUseSummonsABoundNecromancerAPartymancerWhenNamedSo() {
        World.give("soul_jar");
        // The name is set and a tick passed before the sneak-use, so it is in place when the
        // necromancer is summoned; 30 ticks later there must be exactly one, owned by the player
        // and reporting isPartymancer.
        World.name("Partymancer");
        World.tick();
        World.sneak(true);
        World.use();
        World.tick(30);
        List<BoundNecromancerEntity> necromancers = all(BoundNecromancerEntity.class);
        assertEquals(1, necromancers.size());
        assertEquals(player, necromancers.get(0).getOwner());
        assertTrue(necromancers.get(0).isPartymancer());
    }

    @Test
    void tabletOfSovereigntyUnleashesSomething() {
        World.give("tablet_of_sovereignty");
        World.use(); // each of its 19 rolls unleashes projectiles or mobs
        // More than one entity means something besides the one left after clear appeared.
        assertTrue(World.entities().size() > 1, String.valueOf(World.list()));

        World.clear();
        World.use(); // spent: it must recharge first
        // After clear the count must stay at 1 across the second use, so that use adds nothing.
        assertEquals(1, World.entities().size(), String.valueOf(World.list()));
    }

    @Test
    void totemOfRegenerationIsPlantedForItsOwner() {
        World.give("totem_of_regeneration");
        World.use();
        List<TotemOfRegeneration> totems = all(TotemOfRegeneration.class);
        assertEquals(1, totems.size());
        // The totem is planted at the player's own position (distance 0 within 0.01), and a use
        // straight after returns PASS.
        assertEquals(0.0, totems.get(0).m_20182_().m_82554_(player.m_20182_()), 0.01);
        assertEquals(InteractionResult.PASS, World.use());
    }
}
