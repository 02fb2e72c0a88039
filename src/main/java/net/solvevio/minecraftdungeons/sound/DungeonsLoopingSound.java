/*
 * Plays a looping sound in the HOSTILE source that follows one entity. The constructor takes
 * volume and pitch from the caller and seeds f_119575_, f_119576_ and f_119577_ from the entity.
 * Each m_7788_ tick then either copies the same three getters again or calls m_119609_.
 */
package net.solvevio.minecraftdungeons.sound;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class DungeonsLoopingSound extends AbstractTickableSoundInstance {
    private final Entity entity;

    public DungeonsLoopingSound(SoundEvent sound, Entity entity, float volume, float pitch) {
        super(sound, SoundSource.HOSTILE, SoundInstance.m_235150_()); // unseeded random source
        this.entity = entity;
        this.f_119578_ = true; // looping
        this.f_119579_ = 0;    // no delay between repeats
        this.f_119573_ = volume;
        this.f_119574_ = pitch;

        this.f_119575_ = entity.m_20185_();
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();
    }

    @Override
    public void m_7788_() {
        // The entity reference is final, so once either check fails this instance calls m_119609_
        // and leaves the three fields at their last copied values for that tick.
        if (!entity.m_6084_() || entity.m_213877_()) {
            this.m_119609_();
        } else {
            this.f_119575_ = entity.m_20185_();
            this.f_119576_ = entity.m_20186_();
            this.f_119577_ = entity.m_20189_();
        }
    }
}
