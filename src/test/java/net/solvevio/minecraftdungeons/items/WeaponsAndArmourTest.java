/*
 * Checks melee weapons and cauldron armour by their effects on mobs and on the player: the effects
 * they give, how much health is lost, what is written to the log, and attributes. Zombies are
 * summoned at fixed x and z on World.GROUND so distances from the target are known, and amplifier
 * reads an effect's level.
 */
package net.solvevio.minecraftdungeons.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.item.DungeonsItems;

import org.junit.jupiter.api.Test;

import standin.World;

class WeaponsAndArmourTest extends WorldFixture {

    private static LivingEntity zombie(double x, double z) {
        return (LivingEntity) World.summon("zombie", x, World.GROUND, z);
    }

    private static int amplifier(LivingEntity e, MobEffect effect) {
        // Returns -1 when the effect is absent, so an assertion for level 0 still tells a weak
        // effect apart from none.
        return e.m_21220_().stream().filter(i -> i.m_19544_() == effect).mapToInt(MobEffectInstance::m_19564_).findFirst().orElse(-1);
    }

    @Test
    void venomGlaivePoisonsWhatItHits() {
        World.give("venom_glaive");
        LivingEntity target = zombie(0.5, 2.5);
        assertTrue(World.attack(target));
        assertEquals(2, amplifier(target, MobEffects.f_19614_));
    }

    @Test
    void maceAlsoHurtsMobsAroundTheTarget() {
        World.give("mace");
        // near is about 1.4 blocks from the target and far is 6 blocks away, so only near falls in
        // the area hit.
        LivingEntity target = zombie(0.5, 2.5), near = zombie(1.5, 3.5), far = zombie(6.5, 2.5);
        World.attack(target);
        assertTrue(near.m_21223_() < near.m_21233_());
        assertEquals(far.m_21233_(), far.m_21223_());
    }

    @Test
    void corruptedMaceCorruptsWielderTargetAndBystanders() {
        World.give("corrupted_mace");
        LivingEntity target = zombie(0.5, 2.5), near = zombie(2.5, 3.5);
        World.attack(target);
        MobEffect corruption = DungeonsEffects.CORRUPTION.get();
        assertEquals(2, amplifier(target, corruption));
        assertEquals(2, amplifier(near, corruption));
        assertTrue(near.m_21223_() < near.m_21233_());
        // The wielder also gets corruption, one level lower than the mobs at 2.
        assertEquals(1, amplifier(player, corruption));
    }

    @Test
    void cauldronArmourTakesPartOfAnExplosionWithoutWearingAndSoundsWhenPutOn() {
        World.explode(4.0D, World.GROUND, 0.5D, 4.0F);
        // Health lost to the blast with no armour, used as the reference for the armoured blast.
        float bare = player.m_21233_() - player.m_21223_();
        World.respawn();
        World.tick(20);
        World.give("cauldron_helmet");
        World.use();
        World.give("cauldron_chestplate");
        World.use();
        World.explode(4.0D, World.GROUND, 0.5D, 4.0F);
        // The same blast at the same place must cost less health once both pieces are worn.
        assertTrue(player.m_21233_() - player.m_21223_() < bare, "armour took nothing off " + bare);
        assertTrue(logged("sound minecraftdungeons:cauldron_armor_equip from minecraft:player"));
        assertTrue(logged("minecraftdungeons:cauldron_helmet's damageItem turned wear"));
        // The helmet's m_41773_() is still 0 after the blast, in line with the logged damageItem
        // turning wear.
        assertEquals(0, player.m_6844_(EquipmentSlot.HEAD).m_41773_());
        assertEquals(0.4D, player.m_21133_(Attributes.f_22278_), 1.0E-6D);
    }

    @Test
    void cauldronArmourRegeneratesItsWearerMoreWithBothPieces() {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(DungeonsItems.CAULDRON_HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(DungeonsItems.CAULDRON_CHESTPLATE.get()));
        World.tick(80);
        // Both pieces together give amplifier 1.
        assertEquals(1, amplifier(player, MobEffects.f_19605_));

        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // Clears the amplifier-1 instance from before, so the next read shows only what the
        // chestplate alone grants.
        player.m_21220_().clear();
        World.tick(80);
        assertEquals(0, amplifier(player, MobEffects.f_19605_));
    }
}
