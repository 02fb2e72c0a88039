// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

import standin.Log;

/**
 * No audio here: played sounds are logged. Tickable sounds are kept and ticked each client tick
 * until they stop or are stopped; one-shot sounds end as soon as they are played.
 */
public class SoundManager {
    private final Set<SoundInstance> active = new LinkedHashSet<>();

    public void m_120367_(SoundInstance sound) {
        Log.info("sound played: " + sound);
        if (sound instanceof TickableSoundInstance tickable && !tickable.m_7801_()) {
            active.add(sound);
        }
    }

    public void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) {
            Log.info("sound stopped: " + sound);
        }
    }

    public boolean m_120403_(SoundInstance sound) {
        // A one-shot sound is never reported active here, while the game reports it until it
        // finishes playing.
        return active.contains(sound);
    }

    /** Host: one client tick of the playing sounds. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(active)) {
            TickableSoundInstance tickable = (TickableSoundInstance) sound;
            if (!tickable.m_7801_()) {
                tickable.m_7788_();
            }
            if (tickable.m_7801_() && active.remove(sound)) {
                Log.info("sound ended: " + sound);
            }
        }
    }
}
