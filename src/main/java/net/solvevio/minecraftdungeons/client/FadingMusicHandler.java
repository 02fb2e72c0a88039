/*
 * Music sound instance in the RECORDS category whose f_119573_ level starts at 1.0. After
 * beginFadeOut, each update lowers that level by fadeSpeed and stops the sound through the
 * client's sound manager once it reaches zero.
 */
package net.solvevio.minecraftdungeons.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class FadingMusicHandler extends AbstractTickableSoundInstance {
    private float fadeSpeed = 0.01f;
    private boolean fadingOut = false;

    public FadingMusicHandler(SoundEvent sound) {
        super(sound, SoundSource.RECORDS, RandomSource.m_216327_());
        this.f_119578_ = true;
        this.f_119573_ = 1f;
    }

    public void beginFadeOut() {
        this.fadingOut = true;
    }

    @Override
    public void m_7788_() {
        if (fadingOut) {
            // At 0.01 per update starting from 1.0, the fade takes about 100 updates.
            f_119573_ -= fadeSpeed;
            if (f_119573_ <= 0f) {
                Minecraft.m_91087_().m_91106_().m_120399_(this);
            }
        }
    }
}
