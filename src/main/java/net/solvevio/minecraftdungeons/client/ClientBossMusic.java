/*
 * Plays music on the client. One fadeable boss theme is held in a static field, and one-shot
 * tracks are played without being kept. Starting a theme always stops the tracked one first, so at
 * most one tracked theme exists at a time.
 */
package net.solvevio.minecraftdungeons.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ClientBossMusic {

    private static TickableSoundInstance currentTheme;

    public static void playBossMusic(ResourceLocation music) {
        stopMusic();

        currentTheme = new FadingMusicHandler(SoundEvent.m_262824_(music));

        Minecraft.m_91087_().m_91397_().m_120186_();
        Minecraft.m_91087_().m_91106_().m_120367_(currentTheme);
    }

    public static void fadeOutMusic() {
        if (currentTheme instanceof FadingMusicHandler fading) {
            fading.beginFadeOut();
        }
    }

    public static void stopMusic() {
        if (currentTheme != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(currentTheme);
            // Cleared so that later fadeOutMusic and stopMusic calls do nothing until a new theme
            // starts.
            currentTheme = null;
        }
    }

    public static void playOnce(ResourceLocation music) {

        SoundEvent event = SoundEvent.m_262824_(music);

        // Built with both float arguments at 1.0 and never stored, so this class cannot fade or
        // stop it.
        SimpleSoundInstance instance =
                SimpleSoundInstance.m_119766_(event, 1.0F, 1.0F);

        Minecraft.m_91087_().m_91106_().m_120367_(instance);
    }
}
