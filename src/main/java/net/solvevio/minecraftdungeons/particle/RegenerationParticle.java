/*
 * Sets up a full-light particle that drifts up and fades in its second half. The constructor
 * scales the given speeds by 0.02, adds a fixed 0.03 on y, draws f_107225_ and a size factor from
 * f_107223_, and picks one sprite. Each tick, m_5989_ runs the superclass step and then derives
 * f_107230_ from the fraction f_107224_ / f_107225_. Provider builds one particle per spawn.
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
 * Healing mote around the totem of regeneration and absorbed souls. It rises gently (the totem
 * passes 0, 1, 0), moving at 2% of the speeds plus a small lift, and fades out in the second half
 * of its life.
 */
public class RegenerationParticle extends TextureSheetParticle {
    public RegenerationParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);

        // 20 plus m_188503_(10), the divisor for progress in m_5989_.
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10);
        this.f_107226_ = 0.0F;
        this.f_107230_ = 1.0F;
        this.f_107219_ = false;
        this.f_172258_ = 0.96F;

        this.f_107215_ = xSpeed * 0.02D;
        // With the totem's 0, 1, 0 this is 0.03 + 0.02 = 0.05 upward and nothing sideways; with no
        // speeds at all the mote still rises at 0.03.
        this.f_107216_ = 0.03D + ySpeed * 0.02D;
        this.f_107217_ = zSpeed * 0.02D;

        // The factor is 0.8 plus 0.4 × a draw: a draw of 0.5 keeps the parent's size, and a draw
        // of 0 makes it 0.8 times.
        this.f_107663_ *= 0.8F + this.f_107223_.m_188501_() * 0.4F;

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        // Full alpha for the first half, then 2 × (1 − progress): 0.75 gives 0.5, 0.9 gives 0.2
        // and 1 gives 0. Both branches give 1 at 0.5.
        this.f_107230_ = progress < 0.5F ? 1.0F : 2.0F * (1.0F - progress);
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
            RegenerationParticle particle = new RegenerationParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
