/*
 * Client-side particle that stays in place and shrinks linearly from a fixed size to zero over a
 * short random span, while brightening toward full block light. Provider ignores the speeds it
 * receives and builds each particle with zero speeds and its shared SpriteSet. m_5989_ is fully
 * overridden without calling the inherited tick, so it alone advances f_107224_ and derives
 * f_107663_ from it. m_6355_ reads the same counter for light.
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

public class GreenNecromancyParticle extends TextureSheetParticle {
    private final float initialAlpha;
    /**
     * Size at age zero. Every tick rescales from this value rather than from the current size, so
     * each step is an exact fraction of it.
     */
    private final float initialSize;

    public GreenNecromancyParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        // Span is 10 plus a random offset from f_107223_, and it is the divisor in both m_5989_
        // and m_6355_.
        this.f_107225_ = 10 + this.f_107223_.m_188503_(5);

        this.f_107226_ = 0f;
        this.initialAlpha = 0.8f; // Set initial alpha value
        this.f_107230_ = this.initialAlpha;

        this.initialSize = 0.15F;
        this.f_107663_ = this.initialSize;

        this.m_108339_(spriteSet);

        this.f_107219_ = false;
    }

    @Override
    public void m_5989_() {
        // The inherited tick is never called, so none of its per-tick work runs. This increment is
        // the only aging step in this method.
        ++this.f_107224_;
        // On ticks before the span ends, size is rescaled. With f_107225_ 12 and f_107224_ 3, size
        // becomes 0.15 × 9/12 = 0.1125. The float cast keeps the fraction from truncating to 0.
        if (this.f_107224_ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Shrink as the particle ages
            this.f_107663_ = this.initialSize * ((float)(this.f_107225_ - this.f_107224_) / this.f_107225_);
        }
    }

    @Override
    public int m_6355_(float pPartialTick) {
        float particleAgeFraction = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        particleAgeFraction = Mth.m_14036_(particleAgeFraction, 0.0F, 1.0F);

        int lightColor = super.m_6355_(pPartialTick);
        int i = lightColor & 0xff; // Block-light part
        int j = lightColor >> 16 & 0xff; // Sky-light part

        // At fraction 0.75 this adds (int)(0.75 × 240) = 180 to block light, and the check below
        // caps the total at 240.
        i += (int)(particleAgeFraction * 15.0F * 16.0F); // Brighten as the particle ages

        if (i > 240) {
            i = 240;
        }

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
            // Speeds passed to the provider are replaced with zeros, so the particle only shrinks
            // and does not travel.
            GreenNecromancyParticle particle = new GreenNecromancyParticle(level, x, y, z, this.sprites,  0d, 0d, 0d);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
