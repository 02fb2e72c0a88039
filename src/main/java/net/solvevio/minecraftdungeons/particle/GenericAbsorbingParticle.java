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

/**
 * Particle that starts offset from its spawn point by the given speed values and converges on that
 * point along a parabolic path.
 */
public class GenericAbsorbingParticle extends TextureSheetParticle
{
    private final SpriteSet spriteSet;
    private final double xStart;
    private final double yStart;
    private final double zStart;

    public GenericAbsorbingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);

        this.f_107225_ = 5 + this.f_107223_.m_188503_(6);
        this.f_107226_ = 0f;
        this.f_107230_ = 1f;

        this.f_107663_ *= 1f + this.f_107223_.m_188501_();

        // Reassigned after super so these fields hold exactly the passed values. m_5989_ reads
        // them as a fixed offset, not as a per-tick velocity.
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;

        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;

        // The spawn point that every later position is measured from.
        this.xStart = this.f_107212_;
        this.yStart = this.f_107213_; // Store starting Y position
        this.zStart = this.f_107214_;

        this.spriteSet = spriteSet;

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_; // Update previous X position before changing position
        this.f_107210_ = this.f_107213_; // Update previous Y position
        this.f_107211_ = this.f_107214_; // Update previous Z position

        // The post-increment compares the old f_107224_, so the last moving tick sees f_107224_
        // equal to f_107225_ and a progress of exactly 1. The parabola dips below zero first: with
        // f_107225_ 5, progress 0.2 gives -0.12, so the offset is 1.12 times the speed before it
        // shrinks to 0. The extra y term starts near 1.0 and is 0 at progress 1, leaving only the
        // spawn point.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            // Calculate progress (0.0 to 1.0) over the particle's lifetime
            float progress = (float)this.f_107224_ / (float)this.f_107225_;

            // Parabolic factor -x + 2x^2: 0 at the start, 1 at the end of the lifetime
            float parabola = -progress + 2 * progress * progress;

            // Move toward the start position along the x and z axes depending on the parabolic factor
            this.f_107212_ = this.xStart + this.f_107215_ * (1 - parabola);
            // Move along the y axis with parabolic motion plus a fading upward offset
            this.f_107213_ = this.yStart + this.f_107216_ * (1 - parabola) + (1 - progress);
            this.f_107214_ = this.zStart + this.f_107217_ * (1 - parabola);

            // Set the new position
            this.m_107264_(this.f_107212_, this.f_107213_, this.f_107214_);
        }
    }

    @Override
    public int m_6355_(float pPartialTick) {
        // Same ramp as the other particles: a fraction of 0.5 adds 120 to the block-light part.
        float particleAgeFraction = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        particleAgeFraction = Mth.m_14036_(particleAgeFraction, 0.0F, 1.0F);

        int lightColor = super.m_6355_(pPartialTick);
        int i = lightColor & 0xff; // Block-light part
        int j = lightColor >> 16 & 0xff; // Sky-light part

        i += (int)(particleAgeFraction * 15.0F * 16.0F); // Brighten as the particle ages

        if (i > 240) {
            i = 240;
        }

        return i | j << 16;
    }

    @Override
    public void m_6257_(double x, double y, double z) {
        this.m_107259_(this.m_107277_().m_82386_(x, y, z));
        this.m_107275_();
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
            // The incoming speeds are forwarded here because they set the starting offset.
            GenericAbsorbingParticle particle = new GenericAbsorbingParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
