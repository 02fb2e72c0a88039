/*
 * Sends each of the mod's clientbound packets to the fixture's player through
 * MinecraftDungeonsNetworking and checks what the client side did. It looks at logged sound and
 * camera lines, at the ScreenShakeHandler flag, at the texts the boss splash overlay draws, and at
 * whether a boss bar frame is cancelled for the mod's own drawing. ClientBossMusic holds static
 * state, so silence stops the music after every test. Asserts that follow a send with no tick in
 * between show that the handler ran during the send.
 */
package net.solvevio.minecraftdungeons.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.solvevio.minecraftdungeons.WorldFixture;
import net.solvevio.minecraftdungeons.client.ClientBossMusic;
import net.solvevio.minecraftdungeons.client.ScreenShakeHandler;
import net.solvevio.minecraftdungeons.client.bossSplash.BossIntroSplashOverlay;
import net.solvevio.minecraftdungeons.client.bossSplash.ShowBossSplashPacket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.World;

/** Each packet as the mod sends it to the player, and what its client handler does. */
class PacketsTest extends WorldFixture {
    private static final ResourceLocation THEME = World.id("redstone_monstrosity_theme");

    @AfterEach
    void silence() {
        // Without this, a theme left playing by one test would still be logged in the next.
        ClientBossMusic.stopMusic();
    }

    private void send(Object packet) {
        MinecraftDungeonsNetworking.sendToClient(player, packet);
    }

    @Test
    void playBossMusicStartsTheLoopingTheme() {
        send(new PlayBossMusic(7, THEME));
        World.tick(20);
        assertTrue(logged("sound played: FadingMusicHandler[" + THEME));
        // Twenty ticks in, the theme has played and not ended, as a looping track should.
        assertFalse(logged("sound ended"));
    }

    @Test
    void stopBossMusicFadesTheThemeOut() {
        send(new PlayBossMusic(7, THEME));
        send(new StopBossMusic());
        World.tick(50);
        // Not stopped 50 ticks after the stop packet but stopped by 105, so the fade ends between
        // those two marks.
        assertFalse(logged("sound stopped: FadingMusicHandler[" + THEME));
        World.tick(55);
        assertTrue(logged("sound stopped: FadingMusicHandler[" + THEME));
    }

    @Test
    void playEndingMusicCutsTheThemeAndPlaysTheVictoryOnce() {
        send(new PlayBossMusic(7, THEME));
        send(new PlayEndingMusic(World.id("arena_end")));
        // Checked with no tick after the send, so the theme is cut off and the victory sound
        // played straight away.
        assertTrue(logged("sound stopped: FadingMusicHandler[" + THEME));
        assertTrue(logged("sound played: SimpleSoundInstance[minecraftdungeons:arena_end"));
    }

    @Test
    void bossSplashPacketShowsTitleAndSubtitle() {
        while (!splashFrame().isEmpty()) ; // a splash still showing blocks a new one
        send(new ShowBossSplashPacket("Redstone Golem", "Guardian of the Forge", 0xFF0000, 0xFFFFFF));
        // Title first, then subtitle, as they are drawn in one frame.
        assertEquals(List.of("Redstone Golem", "Guardian of the Forge"), splashFrame());
    }

    @Test
    void screenShakeShakesTheCameraNearItsSourceOnly() {
        // Both sends use the same arguments except x: a source 3 blocks away starts shaking and
        // one 50 away does not.
        send(new ScreenShake(20, 2.0F, player.m_20185_() + 3, player.m_20186_(), player.m_20189_(), 40.0F));
        assertTrue(ScreenShakeHandler.isShaking());
        World.tick(5);
        assertTrue(logged("camera shake:"));
        World.tick(20);
        // Twenty-five ticks after a send whose first argument is 20, the shaking has stopped.
        assertFalse(ScreenShakeHandler.isShaking());
        send(new ScreenShake(20, 2.0F, player.m_20185_() + 50, player.m_20186_(), player.m_20189_(), 40.0F));
        assertFalse(ScreenShakeHandler.isShaking());
    }

    @Test
    void portalLoopPacketStartsAndStopsTheLoopAtThePortal() {
        UUID portal = UUID.randomUUID();
        // The random UUID tells loops apart; the stop packet later reuses it with the same
        // position and false.
        send(new ClientboundPortalLoopPacket(portal, pos(10, 4, -3), true));
        World.tick(5);
        // The position pos(10, 4, -3) is logged at the block centre, 0.5 added to each coordinate:
        // 10.50 4.50 -2.50.
        assertTrue(logged("sound played: PortalLoopSound[minecraftdungeons:end_portal_loop, AMBIENT, volume=1.0, pitch=1.0, at 10.50 4.50 -2.50, looping]"));
        assertFalse(logged("sound ended: PortalLoopSound"));
        send(new ClientboundPortalLoopPacket(portal, pos(10, 4, -3), false));
        World.tick();
        assertTrue(logged("sound ended: PortalLoopSound"));
    }

    @Test
    void bossBarSyncPacketSwapsTheVanillaBarForTheModsOwn() {
        ServerBossEvent bar = new ServerBossEvent(Component.m_237113_("Redstone Golem"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        assertFalse(drawnByMod(bar));
        // The bar is matched through its m_18860_ id. Sending null for that id hands the bar back
        // to the vanilla drawing.
        send(new BossBarSyncPacket(bar.m_18860_(), World.id("redstone_golem")));
        assertTrue(drawnByMod(bar));
        send(new BossBarSyncPacket(bar.m_18860_(), null));
        assertFalse(drawnByMod(bar));
    }

    /** The boss bar pass of one frame for that bar: true when a listener draws it instead of the vanilla bar. */
    private static boolean drawnByMod(BossEvent bar) {
        // Only the flag returned by post is used; nothing drawn is checked. 100, 12 and 19 are
        // fixed arguments to the event.
        return MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(new GuiGraphics(), bar, 100, 12, 19));
    }

    /** The texts the splash overlay draws in one frame. */
    private static List<String> splashFrame() {
        List<String> drawn = new ArrayList<>();
        // Only text that passes through m_280056_ is collected, and super still draws it. Text
        // drawn any other way is missed.
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
                drawn.add(text);
                return super.m_280056_(font, text, x, y, color, dropShadow);
            }
        };
        // Renders one frame at 427 by 240 with 0.0F. Each call is a fresh frame, which is why the
        // splash test can loop on it until nothing is drawn.
        BossIntroSplashOverlay.INSTANCE.render(new ForgeGui(), graphics, 0.0F, 427, 240);
        return drawn;
    }
}
