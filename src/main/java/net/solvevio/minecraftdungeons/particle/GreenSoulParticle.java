/*
 * Spawns a green-soul square that rises at the given vertical speed and fades out, lit brighter as
 * it ages. Its logic matches GenericRisingParticle, except that f_107663_ is set to 1.2 plus a
 * random term instead of being multiplied. The provider zeroes the horizontal speeds, m_5989_
 * keeps them at zero around the superclass tick, and m_6355_ adds the age-based light boost.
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
import net.minecraft.util.Mth;

public class GreenSoulParticle extends TextureSheetParticle {
    private final float initialAlpha;

    public GreenSoulParticle(ClientLevel level, double x, double y, double z,
                                SpriteSet pSprites, double pXSpeed, double pYSpeed, double pZSpeed) {
        super(level, x, y, z, 0.0D, pYSpeed, 0.0D);
        this.f_107225_ = 7 + this.f_107223_.m_188503_(5);
        this.f_107226_ = 0.0F;
        this.initialAlpha = 0.8F;
        this.f_107230_ = this.initialAlpha;
        // Assigns f_107663_ rather than scaling it, so the value set by the superclass constructor
        // is discarded.
        this.f_107663_ = 1.2F + this.f_107223_.m_188501_();
        this.f_107216_ = pYSpeed;

        this.m_108339_(pSprites);

        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        // Zeroing horizontal speed before and after super.m_5989_ keeps the particle from drifting
        // sideways during the superclass tick and leaves none behind for the next one.
        this.f_107215_ = 0.0D;
        this.f_107217_ = 0.0D;
        super.m_5989_();
        this.f_107215_ = 0.0D;
        this.f_107217_ = 0.0D;

        float lifeProgress = (float)this.f_107224_ / (float)this.f_107225_;
        // Opacity falls with the square of the age fraction: at p = 0.6 it is 0.8 × (1 - 0.36) =
        // 0.512, reaching 0 at p = 1.
        this.f_107230_ = this.initialAlpha * (1.0F - lifeProgress * lifeProgress);
    }

    @Override
    public int m_6355_(float pPartialTick) {
        float lifeProgress = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        // Clamped to [0, 1] so the boost below never exceeds 240 even when partial ticks run past
        // the lifetime.
        lifeProgress = Mth.m_14036_(lifeProgress, 0.0F, 1.0F);
        int i = super.m_6355_(pPartialTick);
        int j = i & 255;
        int k = i >> 16 & 255;
        // Only the low 8-bit field is raised and then capped at 240; the field at bits 16-23 is
        // packed back unchanged.
        j += (int)(lifeProgress * 15.0F * 16.0F);
        if (j > 240) {
            j = 240;
        }

        return j | k << 16;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet pSprites) {
            this.sprites = pSprites;
        }

        @Nullable
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // Horizontal speeds are replaced with zero before construction, so the caller's xSpeed
            // and zSpeed are ignored.
            GreenSoulParticle particle = new GreenSoulParticle(level, x, y, z, this.sprites, 0.0D, ySpeed, 0.0D);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
