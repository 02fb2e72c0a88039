// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.sounds.AbstractSoundInstance: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;

    /**
     * The random source is dropped here; the game keeps it to pick among a sound's variants.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + sound + ", " + source + ", volume=" + f_119573_ + ", pitch="
                + f_119574_ + ", at " + String.format("%.2f %.2f %.2f", f_119575_, f_119576_, f_119577_)
                + (f_119578_ ? ", looping" : "") + "]";
    }
}
