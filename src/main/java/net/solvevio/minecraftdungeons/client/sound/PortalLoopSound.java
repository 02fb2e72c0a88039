/*
 * A tickable ambient sound fixed at the centre of a block, which plays END_PORTAL_LOOP until
 * stopLoop is called.
 */
package net.solvevio.minecraftdungeons.client.sound;

import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class PortalLoopSound extends AbstractTickableSoundInstance {

    private boolean stopped = false;

    public PortalLoopSound(BlockPos pos) {
        super(
                DungeonsSounds.END_PORTAL_LOOP.get(),
                SoundSource.AMBIENT,
                RandomSource.m_216327_()
        );

        this.f_119578_ = true;

        // Adding 0.5 to each coordinate centres the sound in its block, so BlockPos(10, 64, -3)
        // gives (10.5, 64.5, -2.5).
        this.f_119575_ = pos.m_123341_() + 0.5;
        this.f_119576_ = pos.m_123342_() + 0.5;
        this.f_119577_ = pos.m_123343_() + 0.5;

        this.f_119573_ = 1.0F;
    }

    @Override
    public void m_7788_() {
        // stopLoop only sets the flag, and the m_119609_ call happens on the next m_7788_ tick.
        if (stopped) {
            this.m_119609_();
        }
    }

    public void stopLoop() {
        stopped = true;
    }
}
