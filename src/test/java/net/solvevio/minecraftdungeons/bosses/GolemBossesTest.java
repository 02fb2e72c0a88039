/*
 * Tests for the golem and monstrosity bosses. Each test summons a boss and either waits for the
 * player to be hurt by it or polls for a spawned entity or a logged animation. Some tests also
 * move the player to set up a particular attack, or compare a spawn count with the mod's common
 * config.
 */
package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.util.DungeonsUtilities;

import org.junit.jupiter.api.Test;

import standin.World;

/** The golem and monstrosity bosses, each summoned beside the player and ticked. */
class GolemBossesTest extends BossFight {
    @Test
    void redstoneGolemSummonsItsMines() {
        summon("redstone_golem");
        assertTrue(tickUntil(200, () -> present("redstone_mine")), "no redstone mine summoned");
        assertTrue(logged("anim RedstoneGolemEntity attackController/summon_mines"));
    }

    @Test
    void redstoneMonstrosityHitsThePlayer() {
        assertTrue(hurtByBoss(summon("redstone_monstrosity"), 300));
    }

    @Test
    void mooshroomMonstrosityHitsThePlayer() {
        assertTrue(hurtByBoss(summon("mooshroom_monstrosity"), 300));
    }

    @Test
    void mooshroomMonstrosityPunchesAfterItsVolleys() {
        // The boss is placed at x 14.5, eleven blocks farther than summon() puts it, so the player
        // starts out of punching reach.
        LivingEntity boss = (LivingEntity) World.summon("mooshroom_monstrosity", 14.5D, World.GROUND, 0.5D);
        // its punch comes due while it shoots at a far player
        assertTrue(tickUntil(600, () -> logged("anim MooshroomMonstrosityEntity attackController/mushroom_punch")), "no punch");
        // The player is moved to the point that getOffsetPosition gives for the boss with
        // arguments 3 and 0.
        Vec3 front = DungeonsUtilities.getOffsetPosition(boss, 3, 0);
        World.move(front.f_82479_, World.GROUND, front.f_82481_);
        // Healing first matters because hurtBy compares health with the maximum. Without it,
        // damage from the volleys would pass the check. The short 40-tick window leaves time only
        // for the punch that is already due.
        player.m_21153_(player.m_21233_());
        assertTrue(hurtByBoss(boss, 40), "the punch missed");
    }

    @Test
    void obsidianMonstrosityBringsTheArchIllagerAndHitsThePlayer() {
        Entity boss = summon("obsidian_monstrosity");
        assertTrue(hurtByBoss(boss, 300));
        assertTrue(present("arch_illager"), "no assisting arch illager");
    }

    @Test
    void tempestGolemRaisesItsPillarsAndSquallGolemsAndHitsThePlayer() {
        // Its shield strikes what stands south of it, as the player does here.
        Entity boss = World.summon("tempest_golem", 0.5D, World.GROUND, -2.5D);
        // The check runs with no tick, so the pillars and squall golems must exist the moment the
        // golem is summoned.
        assertTrue(present("wind_pillar") && present("squall_golem"), "no wind pillars or squall golems");
        assertTrue(hurtByBoss(boss, 350));
    }

    @Test
    void obsidianBoulderGolemHitsThePlayer() {
        assertTrue(hurtByBoss(summon("obsidian_boulder"), 300));
        assertTrue(logged("anim ObsidianBoulderGolem attackController/chomp"));
    }

    @Test
    void runicObsidianPillarShootsAtThePlayer() {
        summon("runic_obsidian_pillar");
        // Only a health drop is required here, with no check of the attacker.
        assertTrue(tickUntil(300, () -> player.m_21223_() < player.m_21233_()), "the player was not hurt");
        assertTrue(logged("entity added: minecraftdungeons:obsidian_projectile"));
    }

    @Test
    void jungleAbominationSlams() {
        summon("jungle_abomination");
        assertTrue(tickUntil(300, () -> present("area_of_effect")), "no slam area");
        assertTrue(logged("anim JungleAbominationEntity attackController/slam"));
    }

    @Test
    void redstoneMonstrosityAtHalfHealthFiresEveryMegaBomb() {
        LivingEntity boss = (LivingEntity) summon("redstone_monstrosity");
        boss.m_21153_(boss.m_21233_() / 2);
        // The wait ends on the first tick that any mega bomb exists.
        assertTrue(tickUntil(1200, () -> !World.find("scatter_bomb_mega").isEmpty()), "no mega bomb fired");
        // The count is taken on the same tick the first bomb appeared, so all of the configured
        // bombs must be present together at that moment.
        assertEquals((int) DungeonsConfig.COMMON.redstoneMonstrosityMegaBombCount.get(), World.find("scatter_bomb_mega").size());
    }
}
