/*
 * Sets up a full-light particle whose alpha ramps up and back down over f_107225_. The constructor
 * starts it fully transparent, scales the given speeds by 0.01 and adds a fixed 0.02 on y, then
 * scales f_107663_ by a random factor and picks one sprite. Each tick, m_5989_ runs the superclass
 * step and then sets f_107230_ from the fraction f_107224_ / f_107225_. Provider builds one
 * particle per spawn.
 */
package net.solvevio.minecraftdungeons.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Rune floating off a runic obsidian pillar. It drifts at 1% of the given speeds while rising
 * slowly, fades in over the first quarter of its life and out over the last quarter.
 */
public class ObsidianRuneParticle extends TextureSheetParticle {
    public ObsidianRuneParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);

        // 20 plus m_188503_(20); m_5989_ divides f_107224_ by this value every tick.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(20);
        this.f_107226_ = 0.0F;
        // Starts at 0, so the rune stays invisible until the first m_5989_ call sets alpha from
        // progress.
        this.f_107230_ = 0.0F;
        this.f_107219_ = false;
        this.f_172258_ = 1.0F;

        this.f_107215_ = xSpeed * 0.01D;
        // The 0.02 is added whatever ySpeed is, so with all speeds at 0 the rune still gets 0.02
        // on y; a ySpeed of 1 makes it 0.03.
        this.f_107216_ = 0.02D + ySpeed * 0.01D;
        this.f_107217_ = zSpeed * 0.01D;

        // The factor is 1 plus a draw: a draw of 0.5 makes the rune 1.5 times the parent's size.
        this.f_107663_ *= 1.0F + this.f_107223_.m_188501_();

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        // Alpha is 4 × the distance from the nearer end of life, capped at 1. Progress 0.1 gives
        // 0.4, anything from 0.25 to 0.75 gives 1, 0.9 gives 0.4 and 1 gives 0.
        this.f_107230_ = Math.min(1.0F, Math.min(progress, 1.0F - progress) * 4.0F);
    }

    @Override
    public int m_6355_(float pPartialTick) {
        // Full block and sky light, so it glows in the dark.
        return 240 | 240 << 16;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The constructor has already picked one sprite from the set; m_108335_ receives the
            // same set afterwards.
            ObsidianRuneParticle particle = new ObsidianRuneParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
