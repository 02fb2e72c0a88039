// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SoundInstance: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    /** A random source with a fresh seed. */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }
}
