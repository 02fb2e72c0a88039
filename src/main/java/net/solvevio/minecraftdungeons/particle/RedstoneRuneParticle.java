/*
 * Sets up a full-light particle that keeps whatever speed it was given, scaled by 0.01, and then
 * fades. The constructor draws f_107225_ and a size factor from f_107223_ and picks one sprite.
 * Each tick, m_5989_ runs the superclass step and then sets f_107230_ from the fraction f_107224_
 * / f_107225_. The value stays at full alpha for two thirds of the span, then falls linearly.
 * Provider builds one particle per spawn.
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
 * Redstone rune sent along a path. It keeps moving at 1% of the given speeds without slowing (a
 * redstone sentry passes a unit vector toward its owner times 50, so 0.5 blocks a tick), and
 * fades out over the last third of its life. Trails left with no speed stay in place.
 */
public class RedstoneRuneParticle extends TextureSheetParticle {
    public RedstoneRuneParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);

        // 20 plus m_188503_(10); m_5989_ turns f_107224_ into a fraction of this value.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10);
        this.f_107226_ = 0.0F;
        this.f_107230_ = 1.0F;
        this.f_107219_ = false;
        // 1.0 here, compared with 0.96 in the flame and regeneration particles and 0.85 in the
        // whoosh.
        this.f_172258_ = 1.0F;

        // A speed of 0 leaves the rune still on that axis; a speed of 50 becomes 0.5.
        this.f_107215_ = xSpeed * 0.01D;
        this.f_107216_ = ySpeed * 0.01D;
        this.f_107217_ = zSpeed * 0.01D;

        // The factor is 1 plus half a draw, so a draw of 1 gives 1.5 times the parent's size.
        this.f_107663_ *= 1.0F + this.f_107223_.m_188501_() * 0.5F;

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        // Alpha holds at 1 until two thirds, then falls as 3 × (1 − progress): 0.8 gives 0.6, 0.9
        // gives 0.3 and 1 gives 0. Both branches give 1 at 2/3, so there is no jump.
        this.f_107230_ = progress < 2.0F / 3.0F ? 1.0F : 3.0F * (1.0F - progress);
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
            // The constructor has already picked one sprite; m_108335_ then receives the same set.
            RedstoneRuneParticle particle = new RedstoneRuneParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
