/*
 * Spawns a small camera-facing splat that keeps the velocity it was given, turns so one edge
 * follows that motion on screen, and shrinks and brightens over a random lifetime. Each frame the
 * CAMERA_ALIGNED mode of AbstractDirectionalParticle reads the speed fields set here. m_5902_
 * supplies the shrinking half-size that the quad corners use, and m_6355_ adds the age-based light
 * boost.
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

import org.jetbrains.annotations.NotNull;

public class SplatParticle extends AbstractDirectionalParticle {

    protected SplatParticle(ClientLevel clientLevel, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(clientLevel, x, y, z, xSpeed, ySpeed, zSpeed, DirectionMode.CAMERA_ALIGNED);
        this.f_172258_ = 0.9999F;
        this.f_107226_ = 0.75F;
        this.f_107215_ = xSpeed;
        this.f_107216_ = ySpeed;
        this.f_107217_ = zSpeed;
        this.f_107663_ = 0.15F;
        // Math.random() is in [0, 1), so the divisor is in [0.2, 1.0) and the lifetime truncates
        // to between 16 and 80; a random value of 0.5 gives 16 / 0.6 = 26.67, so 26.
        this.f_107225_ = (int) (16.0D / (Math.random() * 0.8D + 0.2D));
    }

    /**
     * Shifts the box by the deltas and calls m_107275_, with no collision step in this override.
     */
    public void m_6257_(double pX, double pY, double pZ) {
        this.m_107259_(this.m_107277_().m_82386_(pX, pY, pZ));
        this.m_107275_();
    }

    @Override
    public float m_5902_(float pScaleFactor) {
        // Unlike m_6355_, this age fraction is not clamped.
        float lifeProgress = ((this.f_107224_ + pScaleFactor) / (float)this.f_107225_);
        // Half-size = 0.15 × (1 - p²): 0.15 at birth, 0.1125 at p = 0.5 and 0 at p = 1; m_5744_
        // places the corners at ± this value.
        return this.f_107663_ * (1.0F - lifeProgress * lifeProgress);
    }

    @Override
    public int m_6355_(float pPartialTick) {
        float lifeProgress = ((float)this.f_107224_ + pPartialTick) / (float)this.f_107225_;
        lifeProgress = Mth.m_14036_(lifeProgress, 0.0F, 1.0F);
        int i = super.m_6355_(pPartialTick);
        int j = i & 255;
        int k = i >> 16 & 255;
        // The low 8-bit field gains up to 240 with age and is capped at 240, while the field at
        // bits 16-23 is kept.
        j += (int)(lifeProgress * 15.0F * 16.0F);
        if (j > 240) {
            j = 240;
        }

        return j | k << 16;
    }

    @NotNull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet pSprites) {
            this.sprites = pSprites;
        }

        @Nullable
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // Unlike the rising particles, this provider passes all three speeds through
            // unchanged, since the splat's orientation depends on them.
            SplatParticle particle = new SplatParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
