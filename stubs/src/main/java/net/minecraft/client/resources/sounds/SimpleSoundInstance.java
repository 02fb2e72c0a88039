// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.SimpleSoundInstance: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source, SoundInstance.m_235150_());
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
    }

    /** A non-positional interface sound. */
    public static SimpleSoundInstance m_119766_(SoundEvent sound, float pitch, float volume) {
        // Attenuation isn't set here; the game plays UI sounds unattenuated and listener-relative.
        return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch);
    }
}
