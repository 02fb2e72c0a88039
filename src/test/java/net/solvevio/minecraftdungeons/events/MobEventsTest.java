/*
 * Tests for the mod's mob event handlers: mooshrooms striking back, the no-loot tag, regeneration
 * souls, void crystals returning pinwheels, the skeleton-horsemen advancement and protection of
 * the fiery forge. killByPlayer repeats player hits until the target dies. itemsNear counts
 * dropped items by x, so two mobs killed far apart can be told apart.
 */
package net.solvevio.minecraftdungeons.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.Score;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.VoidPinwheel;
import net.solvevio.minecraftdungeons.entity.custom.other.VoidCrystalEntity;
import net.solvevio.minecraftdungeons.entityhooks.DungeonsEntityData;

import org.junit.jupiter.api.Test;

import standin.World;

class MobEventsTest extends WorldFixture {

    /** The player hits it until it dies (shields and damage caps take several hits). */
    private void killByPlayer(Entity e) {
        // Up to 50 hits are made, stopping once m_6084_() returns false. f_19802_ is zeroed before
        // each hit so no hit is skipped.
        for (int i = 0; i < 50 && e.m_6084_(); i++) {
            e.f_19802_ = 0;
            e.m_6469_(World.level().m_269111_().m_269075_(player), 1000.0F);
        }
    }

    private static long itemsNear(double x) {
        // Only the x distance is checked, within 3 blocks, whatever the y and z.
        return World.entities().stream().filter(e -> e instanceof ItemEntity && Math.abs(e.m_20185_() - x) < 3).count();
    }

    @Test
    void mooshroomsStrikeBackAtWhoeverHitsThem() {
        LivingEntity cow = (LivingEntity) World.summon("minecraft:mooshroom", 0.5, World.GROUND, 2.5);
        // The mooshroom must have 10.0 for this attribute before any hit.
        assertEquals(10.0, cow.m_21133_(Attributes.f_22281_));
        World.tick(5); // as in the game, a hurt in the tick it was made reads as one already handled
        World.attack(cow);
        World.tick(40);
        assertTrue(player.m_21223_() < player.m_21233_());
        // Out of its follow range it gives up; hit again, it turns on the same player once more.
        World.move(0.5, World.GROUND, 30.5);
        World.tick(100);
        // The respawn comes before the second hit, so the final check is meant to see only damage
        // taken after it.
        World.respawn();
        World.move(cow.m_20185_(), World.GROUND, cow.m_20189_() - 2.0);
        World.attack(cow);
        World.tick(100);
        assertTrue(player.m_21223_() < player.m_21233_(), "no strike after the second hit");
    }

    @Test
    void noLootTagLeavesNothingBehind() {
        // The two vanguards are 21 blocks apart on x, so each one's drops fall well outside the
        // other's 3-block window.
        Entity plain = World.summon("vanguard", -10.5, World.GROUND, 0.5), tagged = World.summon("vanguard", 10.5, World.GROUND, 0.5);
        tagged.m_20049_("minecraftdungeons:no_loot");
        killByPlayer(plain);
        killByPlayer(tagged);
        assertTrue(itemsNear(-10.5) > 0);
        assertEquals(0, itemsNear(10.5));
    }

    @Test
    void aMobFlaggedAsSoulCarrierLeavesARegenerationSoulWhereItDies() {
        LivingEntity plain = (LivingEntity) World.summon("zombie", -10.5, World.GROUND, 0.5), flagged = (LivingEntity) World.summon("zombie", 10.5, World.GROUND, 0.5);
        DungeonsEntityData.setRegenSoul(flagged, true);
        killByPlayer(plain);
        killByPlayer(flagged);
        List<Entity> souls = World.find("regeneration_souls");
        assertEquals(1, souls.size());
        // The soul must appear exactly 0.5 above the flagged zombie's last position.
        assertEquals(flagged.m_20182_().m_82520_(0.0, 0.5, 0.0), souls.get(0).m_20182_());
    }

    @Test
    void voidCrystalSendsAnOwnedPinwheelBack() {
        LivingEntity shooter = (LivingEntity) World.summon("zombie", 6.5, World.GROUND, -6.5);
        ((VoidCrystalEntity) World.summon("void_crystal", 0.5, World.GROUND, 8.5)).setOwner(shooter); // as the vengeful heart raises its crystals
        VoidPinwheel pinwheel = new VoidPinwheel(World.level(), shooter, 0.0, 0.0, 1.0);
        // The pinwheel starts at z 6.0, heading along +z toward the crystal at z 8.5.
        pinwheel.m_6034_(0.5, World.GROUND + 0.5, 6.0);
        World.level().m_7967_(pinwheel);
        // Stops at the first void_explosion log line or after 30 ticks.
        for (int i = 0; i < 30 && !logged("void_explosion"); i++) World.tick();
        assertTrue(logged("sound minecraftdungeons:void_explosion"));
        // The returned copy is a different pinwheel whose z velocity is negative, meaning it flies
        // away from the crystal.
        assertTrue(World.find("void_pinwheel").stream().anyMatch(p -> p != pinwheel && p.m_20184_().f_82481_ < 0), "a copy flies back");
    }

    @Test
    void fourSkeletonHorsemenKilledEarnTheAdvancement() {
        Score kills = World.level().m_6188_().m_83471_(player.m_6302_(), World.level().m_6188_().m_83477_("skeleton_horsemen_killed"));
        // The score persists in the level, so it is brought to 0 by adding its own negation.
        kills.m_83393_(-kills.m_83400_());
        Advancement advancement = World.server().m_129889_().m_136041_(World.id("kill_skeleton_horsemen"));
        assertNotNull(advancement);
        // Three horsemen are placed at x 4.5, 7.5 and 10.5 and killed one at a time. Three kills
        // must not earn the advancement, and the fourth must.
        for (int i = 0; i < 3; i++) killByPlayer(World.summon("skeleton_horseman", 4.5 + 3 * i, World.GROUND, 4.5));
        assertEquals(3, kills.m_83400_());
        assertFalse(player.m_8960_().m_135996_(advancement).m_8193_());
        killByPlayer(World.summon("skeleton_horseman", -4.5, World.GROUND, 4.5));
        assertTrue(player.m_8960_().m_135996_(advancement).m_8193_());
    }

    @Test
    void fieryForgeIsProtectedWhileItsMonstrosityLives() {
        // This block sits one y below the structure's origin at the same x and z.
        BlockPos inside = pos(-26, 3, -26);
        World.structure("fiery_forge", pos(-26, 4, -26), 4);
        World.move(-25.5, World.GROUND, -25.5);
        Entity boss = World.summon("redstone_monstrosity", 20.5, World.GROUND, 20.5);
        // While the boss lives, both a direct break and an explosion must leave the block in
        // place.
        assertFalse(World.breakBlock(inside));
        World.explode(-26.5, 4.0, -26.5, 2.0F);
        assertEquals(Blocks.f_50440_, World.level().m_8055_(inside).m_60734_());

        // After the boss is removed and the world ticks, the block can be broken. It is then put
        // back for later tests.
        boss.m_146870_();
        World.tick();
        assertTrue(World.breakBlock(inside));
        World.level().m_7731_(inside, Blocks.f_50440_.m_49966_(), 3);
    }
}
