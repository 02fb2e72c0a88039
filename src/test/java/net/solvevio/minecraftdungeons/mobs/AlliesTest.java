/*
 * Tests summoned allies by placing each one near a player whose health is raised to 200, giving it
 * an owner and ticking until a condition holds, using tickUntil with a tick limit. The tests cover
 * fighting a still zombie, obeying and following the owner, healing, the redstone sentry attacking
 * the player, and how unowned summons die. Because the player's health is raised before every
 * test, heals of a share of max health have known results and a hostile sentry cannot kill the
 * player first.
 */
package net.solvevio.minecraftdungeons.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.entity.custom.abstracts.AbstractSummonEntity;
import net.solvevio.minecraftdungeons.entity.custom.entities.RegenerationSouls;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.World;

/** Summons and allies: made as their items make them (owned by the player), then left to act. */
class AlliesTest extends WorldFixture {
    @BeforeEach
    void toughPlayer() {
        player.m_21051_(Attributes.f_22276_).m_22100_(200);
        // Starts every test at full health, so any loss can be seen against m_21233_().
        player.m_21153_(player.m_21233_());
    }

    private static boolean tickUntil(BooleanSupplier done, int maxTicks) {
        // Stops as soon as done holds. A condition already true before any tick passes without
        // ticking.
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) World.tick();
        // Checked once more after the loop, so a condition first met on the last tick still
        // counts.
        return done.getAsBoolean();
    }

    /** The ally, owned by the player, 3 blocks from it. */
    private AbstractSummonEntity ally(String id) {
        AbstractSummonEntity ally = (AbstractSummonEntity) World.summon(id, 3.5, World.GROUND, 0.5);
        ally.setOwner(player);
        return ally;
    }

    /** A zombie standing still (NoAI) 5 blocks past the ally, so it stays clear of the player. */
    private Mob zombie() {
        Mob zombie = (Mob) World.summon("zombie", 8.5, World.GROUND, 0.5);
        zombie.m_21557_(true);
        return zombie;
    }

    /** The ally and a zombie, ticked until the ally hurts it (at most maxTicks). */
    private void assertFightsAZombie(String id, int maxTicks) {
        AbstractSummonEntity ally = ally(id);
        LivingEntity zombie = zombie();
        // The zombie's health is compared with its maximum, so any hurt, however small, ends the
        // wait.
        assertTrue(tickUntil(() -> zombie.m_21223_() < zombie.m_21233_(), maxTicks), id + " did not hurt the zombie");
        // The zombie's m_21188_() must be this very ally, not just anything that hurt it.
        assertSame(ally, zombie.m_21188_(), "the zombie was not hurt by the " + id);
    }

    @Test
    void skeleguardFightsMonsters() {
        assertFightsAZombie("skeleguard", 100);
    }

    @Test
    void boundNecromancerShootsMonsters() {
        assertFightsAZombie("bound_necromancer", 100);
    }

    @Test
    void boundStaffShootsMonsters() {
        assertFightsAZombie("bound_staff", 100);
    }

    @Test
    void plankGolemThrowsAtMonsters() {
        assertFightsAZombie("plank_golem", 100);
    }

    @Test
    void firstOfOakShootsMonsters() {
        // This ally gets 200 ticks where the others get 100.
        assertFightsAZombie("first_of_oak", 200);
    }

    /** Its shots hit no monster: see the report (ConjuredSlimeAllyShootGoal fires them without an owner). */
    @Test
    void conjuredSlimeAllyTargetsAndShootsAtMonsters() {
        Mob slime = ally("conjured_slime_ally");
        Entity zombie = zombie();
        // Waits for any animation line from the slime, then checks below that it targeted the
        // zombie and that the shoot animation was logged.
        assertTrue(tickUntil(() -> logged("anim ConjuredSlimeAllyEntity"), 100), "the slime did not shoot");
        assertSame(zombie, slime.m_5448_());
        assertTrue(logged("anim ConjuredSlimeAllyEntity shootController/shoot"));
    }

    @Test
    void alliesTakeNoHarmFromTheirOwner() {
        LivingEntity guard = ally("skeleguard");
        // The owner's attack is refused outright and leaves the guard at full health.
        assertFalse(World.attack(guard));
        assertEquals(guard.m_21233_(), guard.m_21223_());
    }

    @Test
    void alliesLeftFarBehindComeBackToTheirOwner() {
        World.move(-15.5, World.GROUND, 0.5);
        // The guard is placed 44 blocks from the player and must close to under 5 blocks within 20
        // ticks.
        AbstractSummonEntity guard = (AbstractSummonEntity) World.summon("skeleguard", 28.5, World.GROUND, 0.5);
        guard.setOwner(player);
        assertTrue(tickUntil(() -> guard.m_20270_(player) < 5, 20), "the skeleguard did not come back to the player");
    }

    @Test
    void boundNecromancerDeathKeepsItsOwnerFromSummoning() {
        LivingEntity necromancer = ally("bound_necromancer");
        // A 1000 hit with a damage source from the level kills the necromancer, and its death puts
        // NO_SUMMON on its owner.
        necromancer.m_6469_(World.level().m_269111_().m_269264_(), 1000.0F);
        assertTrue(player.m_21023_(DungeonsEffects.NO_SUMMON.get()));
    }

    @Test
    void totemOfRegenerationHealsThePlayer() {
        player.m_21153_(100);
        // Moved to x 1.5 to stand close beside the player.
        ally("totem_of_regeneration").m_6021_(1.5, World.GROUND, 0.5);
        World.tick(60);
        assertTrue(player.m_21223_() > 100, "the totem did not heal the player");
    }

    @Test
    void regenerationSoulsHealTheirOwner() {
        player.m_21153_(100);
        RegenerationSouls souls = (RegenerationSouls) World.summon("regeneration_souls", 3.5, World.GROUND, 0.5);
        souls.setOwner(player);
        World.tick(60);
        // 10% of the 200 max health is 20, so 100 rises to exactly 120. After healing, the souls'
        // m_213877_() holds.
        assertEquals(120, player.m_21223_(), 0.01, "the souls did not heal 10% of the player's health");
        assertTrue(souls.m_213877_());
    }

    @Test
    void redstoneSentryFiresAtThePlayerThenGoes() {
        // Not given an owner, so the sentry treats the player as a target.
        Entity sentry = World.summon("redstone_sentry", 3.5, World.GROUND, 0.5);
        assertTrue(tickUntil(() -> player.m_21223_() < player.m_21233_(), 100), "the sentry did not hurt the player");
        assertSame(sentry, player.m_21188_());
        // Within up to 150 more ticks the sentry's m_213877_() must hold once it has fired.
        assertTrue(tickUntil(sentry::m_213877_, 150), "the sentry did not go after its shots");
    }

    @Test
    void summonsWithoutAnOwnerDieWhenKilled() {
        LivingEntity necromancer = (LivingEntity) World.summon("bound_necromancer", 3.5, World.GROUND, 0.5);
        LivingEntity guard = (LivingEntity) World.summon("skeleguard", 3.5, World.GROUND, 3.5);
        AbstractSummonEntity necromancersGuard = (AbstractSummonEntity) World.summon("skeleguard", 3.5, World.GROUND, -3.5);
        necromancersGuard.setOwner(necromancer);
        LivingEntity slime = (LivingEntity) World.summon("conjured_slime_ally", -3.5, World.GROUND, 0.5);
        // As the bound necromancer ends its guards: twice, the first only breaks a guard's shield.
        for (LivingEntity summon : List.of(guard, necromancersGuard, slime, necromancer)) {
            summon.m_6074_();
            summon.m_6074_();
            assertTrue(summon.m_21224_(), summon + " did not die");
        }
    }
}
