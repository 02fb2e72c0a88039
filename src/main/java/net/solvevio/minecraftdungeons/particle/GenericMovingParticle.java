/*
 * Client-side particle that moves with the speeds it is spawned with and brightens toward full
 * block light as it ages. Provider passes the position and all three speeds straight through,
 * along with its shared SpriteSet. The constructor writes the speeds into f_107215_, f_107216_ and
 * f_107217_ and picks a random span and size factor. m_5989_ leaves all per-tick work to
 * TextureSheetParticle, and m_6355_ derives light from f_107224_ over f_107225_.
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

public class GenericMovingParticle extends TextureSheetParticle
{
    private final SpriteSet spriteSet;

    public GenericMovingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        // Span is 40 plus a random offset from f_107223_, and it is the divisor for the age
        // fraction in m_6355_.
        this.f_107225_ = 40 + this.f_107223_.m_188503_(40);
        this.f_107226_ = 0f;
        this.f_107230_ = 1f;

        this.f_107663_ *= 0.9f + this.f_107223_.m_188501_();

        // These assignments come after the super constructor, so the fields end up holding exactly
        // the passed speeds whatever that constructor set.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.spriteSet = spriteSet;

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        // Nothing is added to the inherited tick, so motion and ageing come entirely from
        // TextureSheetParticle.
        super.m_5989_();
    }

    @Override
    public int m_6355_(float pPartialTick) {
        float particleAgeFraction = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        particleAgeFraction = Mth.m_14036_(particleAgeFraction, 0.0F, 1.0F);

        int lightColor = super.m_6355_(pPartialTick);
        int i = lightColor & 0xff; // Block-light part
        int j = lightColor >> 16 & 0xff; // Sky-light part

        // At fraction 0.25 this adds (int)(0.25 × 240) = 60 to block light, and the check below
        // caps the total at 240.
        i += (int)(particleAgeFraction * 15.0F * 16.0F); // Brighten as the particle ages

        if (i > 240) {
            i = 240;
        }

        // The sky part goes back to bits 16-23 and block light to the low byte. Other bits of the
        // base value are dropped.
        return i | j << 16;
    }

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
            GenericMovingParticle particle = new GenericMovingParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
