/*
 * Spawns a camera-facing square that is pulled in toward its spawn point over a short life. The
 * three speed arguments are used not as a velocity but as the offset the particle starts from. The
 * constructor stores the spawn point, and each tick m_5989_ rebuilds the position from that point,
 * the offset and the age fraction. m_6355_ raises the returned light value as the particle ages,
 * and the fixed offset sets the on-screen angle through the CAMERA_ALIGNED mode.
 */
package net.solvevio.minecraftdungeons.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

public class CameraFacingDirectionalAbsorbingParticle extends AbstractDirectionalParticle {
    private final SpriteSet spriteSet;
    /**
     * Spawn point captured once; each tick's position is computed from it rather than added to the
     * last one.
     */
    private final double xStart;
    private final double yStart;
    private final double zStart;

    public CameraFacingDirectionalAbsorbingParticle(ClientLevel level, double x, double y, double z, SpriteSet pSpriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed, DirectionMode.CAMERA_ALIGNED);
        this.f_107225_ = 5 + this.f_107223_.m_188503_(6);
        this.f_107226_ = 0.0F;
        this.f_107230_ = 1.0F;
        this.f_107663_ *= 0.6F + this.f_107223_.m_188501_();
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.xStart = this.f_107212_;
        this.yStart = this.f_107213_;
        this.zStart = this.f_107214_;
        this.spriteSet = pSpriteSet;

        this.m_108337_(pSpriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        // Copying the current position into f_107209_ to f_107211_ first lets m_5744_ interpolate
        // across this tick's move.
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old age, so the else branch sees the age already raised
        // by one and f lies in (0, 1].
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            float f = (float)this.f_107224_ / (float)this.f_107225_;
            // f1 = 2f² - f, so f2 = 1 - f1 goes from about 1 to 1.125 at f = 0.25, back to 1 at f
            // = 0.5 and 0 at f = 1: the particle first drifts slightly past the offset, then
            // closes on the spawn point.
            float f1 = -f + f * f * 2.0F;
            float f2 = 1.0F - f1;
            this.f_107212_ = this.xStart + this.f_107215_ * (double)f2;
            // The extra (1 - f) lifts the particle by up to 1.0 early on and drops to 0 at the
            // end, so it comes down into the spawn point.
            this.f_107213_ = this.yStart + this.f_107216_ * (double)f2 + (double)(1.0F - f);
            this.f_107214_ = this.zStart + this.f_107217_ * (double)f2;
            this.m_107264_(this.f_107212_, this.f_107213_, this.f_107214_);
        }
    }

    public int m_6355_(float pPartialTick) {
        // f is clamped to [0, 1] so partial ticks after the last tick cannot push the boost past
        // its maximum.
        float f = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        f = Mth.m_14036_(f, 0.0F, 1.0F);
        int i = super.m_6355_(pPartialTick);
        int j = i & 255;
        int k = i >> 16 & 255;
        // The low 8-bit field gains up to 240 with age and is capped at 240; j = 48 at f = 0.5
        // becomes 48 + 120 = 168, while the field at bits 16-23 passes through unchanged.
        j += (int)(f * 15.0F * 16.0F);
        if (j > 240) {
            j = 240;
        }

        return j | k << 16;
    }

    /**
     * Shifts the box from m_107277_ by the deltas with m_82386_, stores it and calls m_107275_;
     * this override has no collision step.
     */
    public void m_6257_(double pX, double pY, double pZ) {
        this.m_107259_(this.m_107277_().m_82386_(pX, pY, pZ));
        this.m_107275_();
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet pSprites) {
            this.sprites = pSprites;
        }

        @Nullable
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            CameraFacingDirectionalAbsorbingParticle particle = new CameraFacingDirectionalAbsorbingParticle(level, x, y, z, this.sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
