/*
 * Tests for the undead bosses: the skeleton horseman, the trap horse that brings horsemen, the
 * wretched wraith and Skeletron. Tests summon an entity, then tick and check health, entity
 * counts, or the animations logged by the head and both arms. One test summons with an NBT string
 * to check that saved health is restored.
 */
package net.solvevio.minecraftdungeons.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.projectile.Arrow;

import org.junit.jupiter.api.Test;

import standin.World;

/** The undead bosses, each summoned beside the player and ticked. */
class UndeadBossesTest extends BossFight {
    @Test
    void playersArrowHurtsTheSkeletonHorseman() {
        LivingEntity horseman = (LivingEntity) summon("skeleton_horseman");
        // The arrow belongs to the player and is given a velocity of 1.5 along +x, the side on
        // which the horseman was summoned. Three ticks are allowed for it to hit.
        Arrow arrow = new Arrow(World.level(), player);
        arrow.m_20334_(1.5D, 0.0D, 0.0D);
        World.level().m_7967_(arrow);
        World.tick(3);
        assertTrue(horseman.m_21223_() < horseman.m_21233_());
    }

    @Test
    void skeletonHorsemanShootsThePlayer() {
        assertTrue(hurtByBoss(summon("skeleton_horseman"), 300));
    }

    @Test
    void skeletonTrapHorseBringsFourHorsemen() {
        SkeletonHorse horse = (SkeletonHorse) World.summon("minecraft:skeleton_horse", 3.5D, World.GROUND, 0.5D);
        // With m_30651_(true) set, the test expects exactly four horsemen 30 ticks later and
        // expects the horse itself to be gone.
        horse.m_30651_(true);
        World.tick(30);
        assertEquals(4, World.find("skeleton_horseman").size());
        assertTrue(horse.m_213877_(), "the trap horse stayed");
    }

    @Test
    void wretchedWraithHitsThePlayer() {
        assertTrue(hurtByBoss(summon("wretched_wraith"), 300));
    }

    @Test
    void skeletronComesWithItsArmsThatJoinItsAttacks() {
        summon("skeletron");
        // The arms are checked with no tick, so they must spawn together with the head.
        assertTrue(present("skeletron_left_arm") && present("skeletron_right_arm"), "no arms");
        // Each attack (a slam or a clap) is played by the head and both arms.
        assertTrue(tickUntil(200, () -> logged("anim SkeletronHead attackController/")
                && logged("anim SkeletronLeftArm attackController/") && logged("anim SkeletronRightArm attackController/")));
    }

    @Test
    void skeletronComesBackFromASaveWithItsHealth() {
        // The NBT string sets Health to 40.0f. The assertion allows a difference of 0.01.
        LivingEntity head = (LivingEntity) World.summon("skeletron", 3.5D, World.GROUND, 0.5D, "{Health:40.0f}");
        assertEquals(40.0F, head.m_21223_(), 0.01F);
    }
}
