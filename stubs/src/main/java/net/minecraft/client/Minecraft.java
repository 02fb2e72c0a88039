// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: only the members this mod calls, plus what the stand-in host needs, with plain behaviour; not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;

/** The client: its level, player, font, gui, sounds and particles. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    /**
     * A fixed 480 by 270 window that never resizes here, unlike Minecraft's.
     */
    private final Window window = new Window(480, 270);
    private boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    public Window m_91268_() {
        return window;
    }

    public boolean m_91104_() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** Host: one client tick of the sounds and particles (the client tick events are fired by the host). */
    public void tick() {
        if (paused) {
            return;
        }
        if (this.f_91073_ != null) this.f_91073_.tickBlockEntities();
        soundManager.tick();
        particleEngine.tick();
    }
}
