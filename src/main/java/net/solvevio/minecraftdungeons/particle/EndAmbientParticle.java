/*
 * Client-side particle whose alpha fades linearly to zero over a randomised span while its packed
 * light value brightens toward full block light. Provider is the factory. It builds each particle
 * with zero speeds, discarding the speeds it receives, and hands over its shared SpriteSet. The
 * constructor fixes the span, alpha and size. Each m_5989_ call then advances f_107224_ and
 * recomputes alpha from it, and m_6355_ reads the same counter to work out light.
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

public class EndAmbientParticle extends TextureSheetParticle {
    /**
     * Alpha at age zero. m_5989_ scales this value by the remaining fraction rather than the
     * current alpha, so changing it reshapes the whole fade.
     */
    private final float initialAlpha;

    public EndAmbientParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, 1.0, 1.0, 1.0);

        // Span is 100 plus a random offset from f_107223_. Both m_5989_ and m_6355_ divide by it.
        this.f_107225_ = 100 + this.f_107223_.m_188503_(40);

        this.f_107226_ = 0f;
        this.initialAlpha = 1f; // Set initial alpha value
        this.f_107230_ = this.initialAlpha;

        this.f_107663_ *= 0.5f + this.f_107223_.m_188501_();

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));

        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        ++this.f_107224_;
        // In the fade branch the int difference is cast to float before dividing, so it does not
        // truncate. With f_107225_ 120 and f_107224_ 30, alpha becomes 1 × 90/120 = 0.75.
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Reduce alpha as the particle ages
            this.f_107230_ = this.initialAlpha * ((float)(this.f_107225_ - this.f_107224_) / this.f_107225_);
        }
    }

    @Override
    public int m_6355_(float pPartialTick) {
        // Adding pPartialTick lets brightness change smoothly between ticks, and Mth.m_14036_
        // bounds the fraction to 0..1.
        float particleAgeFraction = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        particleAgeFraction = Mth.m_14036_(particleAgeFraction, 0.0F, 1.0F);

        int lightColor = super.m_6355_(pPartialTick);
        int i = lightColor & 0xff; // Block-light part
        int j = lightColor >> 16 & 0xff; // Sky-light part

        // The brightening adds up to 15 × 16 = 240. At fraction 0.5 it adds (int)(0.5 × 240) =
        // 120, so block light 100 becomes 220, and the check below caps any total above 240.
        i += (int)(particleAgeFraction * 15.0F * 16.0F); // Brighten as the particle ages

        if (i > 240) {
            i = 240;
        }

        // Only the two extracted parts are recombined, so any other bits of the base light value
        // are dropped.
        return i | j << 16;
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
            // Speeds passed to the provider are replaced with zeros here.
            EndAmbientParticle particle = new EndAmbientParticle(level, x, y, z, this.sprites, 0d, 0d ,0d);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
