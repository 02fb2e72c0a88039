/*
 * Loops DEATH_CAP_MUSHROOM_ACTIVE in the PLAYERS source at volume 1.0 for one living entity. The
 * constructor sets no pitch and does not fill f_119575_, f_119576_ or f_119577_, so these come
 * only from the first m_7788_ tick that passes both checks.
 */
package net.solvevio.minecraftdungeons.sound;

import net.solvevio.minecraftdungeons.effect.DungeonsEffects;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class MushroomizedLoopingSound extends AbstractTickableSoundInstance {
    private final LivingEntity entity;

    public MushroomizedLoopingSound(LivingEntity entity) {
        super(DungeonsSounds.DEATH_CAP_MUSHROOM_ACTIVE.get(), SoundSource.PLAYERS, SoundInstance.m_235150_()); // unseeded random source
        this.entity = entity;
        this.f_119578_ = true; // looping
        this.f_119579_ = 0;    // no delay between repeats
        this.f_119573_ = 1.0f;
    }

    @Override
    public void m_7788_() {
        // MUSHROOMIZED is checked on every tick, so when m_21023_ returns false the loop ends
        // through m_119609_ even if the entity still passes m_6084_.
        if (!entity.m_6084_() || !entity.m_21023_(DungeonsEffects.MUSHROOMIZED.get())) {
            this.m_119609_();
        } else {
            this.f_119575_ = entity.m_20185_();
            this.f_119576_ = entity.m_20186_();
            this.f_119577_ = entity.m_20189_();
        }
    }
}
