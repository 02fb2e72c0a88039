/*
 * Tests for client-side output caused by server events: boss music, boss bar packets, the intro
 * splash, the end-portal loop sound, ambient particles in the End, looping entity sounds and the
 * cauldron armour renderer. Most checks read the log. Two helpers inspect the client directly: one
 * counts live particles, the other renders a splash frame and collects the text it draws. Music is
 * stopped after every test so that one test's theme cannot satisfy the next test's checks.
 */
package net.solvevio.minecraftdungeons.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.client.BossMusicManager;
import net.solvevio.minecraftdungeons.client.ClientBossMusic;
import net.solvevio.minecraftdungeons.client.bossSplash.BossIntroSplashOverlay;
import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.solvevio.minecraftdungeons.item.DungeonsItems;
import net.solvevio.minecraftdungeons.particle.EndAmbientParticle;
import net.solvevio.minecraftdungeons.portal.EndPortalRegionSavedData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.World;

/** What the player sees and hears of the mod's server-side doings. */
class ClientEffectsTest extends WorldFixture {

    @AfterEach
    void silence() {
        ClientBossMusic.stopMusic();
    }

    /** A skeleton horseman close by, after a fresh start of the player's boss music state. */
    private Entity horseman() {
        // Firing a logout event for the player resets the boss music state that earlier tests left
        // behind.
        BossMusicManager.onPlayerLogout(new PlayerEvent.PlayerLoggedOutEvent(player));
        return World.summon("skeleton_horseman", 0.5, World.GROUND, 5.5);
    }

    @Test
    void bossFightPlaysItsThemeThenTheVictory() {
        Entity boss = horseman();
        // This stops at the first PlayBossMusic log line or after 200 ticks, whichever comes
        // first.
        for (int i = 0; i < 200 && !logged("PlayBossMusic"); i++) World.tick(); // rises from its bolt, then targets the player
        assertTrue(logged("sound played: FadingMusicHandler[minecraftdungeons:"));
        // Up to 50 hits of 1000 are made, ending early once the boss's m_6084_() returns false.
        // f_19802_ is zeroed before every hit.
        for (int i = 0; i < 50 && boss.m_6084_(); i++) {
            boss.f_19802_ = 0;
            boss.m_6469_(World.level().m_269111_().m_269075_(player), 1000.0F);
        }
        // The theme must have stopped and another sound started. Any mod sound qualifies, with no
        // check of which one.
        assertTrue(logged("sound stopped: FadingMusicHandler"));
        assertTrue(logged("sound played: SimpleSoundInstance[minecraftdungeons:"));
    }

    @Test
    void bossBarIsShownAndMarkedForTheModsDrawing() {
        Entity boss = horseman();
        assertTrue(logged("boss bar"));
        assertTrue(logged("packet minecraftdungeons:main BossBarSyncPacket"));
        // Only log lines written after this mark are searched, so boss bar lines from the summon
        // cannot pass the removal checks.
        int mark = log().size();
        boss.m_146870_();
        World.tick();
        assertTrue(log().subList(mark, log().size()).stream().anyMatch(l -> l.contains("hidden from")));
        assertTrue(log().subList(mark, log().size()).stream().anyMatch(l -> l.contains("BossBarSyncPacket")));
    }

    @Test
    void bossSplashShowsTheBossName() {
        while (!splashFrame().isEmpty()) ; // a splash still showing blocks a new one
        horseman();
        World.tick();
        assertTrue(splashFrame().contains("Skeleton Horsemen"));
    }

    @Test
    void endPortalPlacedNearbyIsRecordedAndStartsItsLoopingSound() {
        BlockPos corner = pos(6, 4, 6);
        for (BlockPos p : BlockPos.m_121940_(corner, corner.m_7918_(2, 0, 2))) World.place("minecraft:end_portal", p.m_7949_(), null);
        // The box from the corner to the corner offset by (2, 0, 2) holds 3 by 3 positions, so the
        // recorded region must contain all 9 portal blocks.
        assertTrue(EndPortalRegionSavedData.get(World.level()).getRegions().stream().anyMatch(r -> r.getBlocks().size() == 9));
        World.tick();
        assertTrue(logged("sound played: PortalLoopSound[minecraftdungeons:end_portal_loop, AMBIENT, volume=1.0, pitch=1.0, at 7.50 4.50 7.50, looping]"));
        // All nine positions are overwritten with Blocks.f_50016_ so the portal does not carry
        // over into later tests.
        for (BlockPos p : BlockPos.m_121940_(corner, corner.m_7918_(2, 0, 2))) World.level().m_7731_(p.m_7949_(), Blocks.f_50016_.m_49966_(), 3);
    }

    @Test
    void endAmbientParticlesDriftOnlyInTheEnd() {
        World.tick();
        // After one tick outside the End there must be none. After a move to the_end and one more
        // tick, there must be exactly 3.
        assertEquals(0, endParticles());
        World.move(0.5, World.GROUND, 0.5, "the_end");
        World.tick();
        assertEquals(3, endParticles());
    }

    @Test
    void loopingSoundFollowsItsEntityWhileItLives() {
        Entity pool = World.summon("void_pool", 0.5, World.GROUND, 4.5);
        // The loop sound is given 3 ticks to start. After the pool is removed, it is given 2 ticks
        // to end.
        World.tick(3);
        assertTrue(logged("sound played: DungeonsLoopingSound[minecraftdungeons:void_pool_loop"));
        pool.m_146870_();
        World.tick(2);
        assertTrue(logged("sound ended: DungeonsLoopingSound[minecraftdungeons:void_pool_loop"));
    }

    @Test
    void mushroomizedMobsMakeTheirSound() {
        LivingEntity zombie = (LivingEntity) World.summon("zombie", 0.5, World.GROUND, 4.5);
        World.tick();
        // A mob without the effect must make no such sound, so the sound comes from the effect
        // applied below.
        assertFalse(logged("MushroomizedLoopingSound"));
        // MUSHROOMIZED is applied with a duration of 100.
        zombie.m_7292_(new MobEffectInstance(DungeonsEffects.MUSHROOMIZED.get(), 100));
        World.tick();
        assertTrue(logged("sound played: MushroomizedLoopingSound"));
    }

    @Test
    void wornCauldronArmourIsDrawnWithItsOwnRenderer() {
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(DungeonsItems.CAULDRON_CHESTPLATE.get()));
        World.tick();
        assertTrue(logged("armour model CauldronArmorRenderer drawn for 1 minecraftdungeons:cauldron_chestplate"));
    }

    private static long endParticles() {
        Minecraft mc = Minecraft.m_91087_();
        // Counts only particles that are live in the engine right now, not ones that were spawned
        // and have already died.
        return mc.particleEngine.particles().stream().filter(p -> p instanceof EndAmbientParticle).count();
    }

    private static List<String> splashFrame() {
        List<String> drawn = new ArrayList<>();
        // This GuiGraphics records every string drawn and then draws it normally, so the overlay's
        // text can be read without a screen.
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
                drawn.add(text);
                return super.m_280056_(font, text, x, y, color, dropShadow);
            }
        };
        // The overlay is rendered once with a partial tick of 0.0F on a 427 by 240 screen. Only
        // the text strings are returned.
        BossIntroSplashOverlay.INSTANCE.render(new ForgeGui(), graphics, 0.0F, 427, 240);
        return drawn;
    }
}
