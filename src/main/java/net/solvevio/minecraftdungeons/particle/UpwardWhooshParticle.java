/*
 * Sets up a particle that only moves on y and grows while it fades. The constructor gives it a
 * fixed upward f_107216_ plus a small draw and a size factor above 1.5, and picks one sprite. Each
 * tick, m_5989_ runs the superclass step, multiplies f_107663_ by 1.1 and sets alpha to the
 * remaining fraction of f_107225_. Provider builds one particle per spawn.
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
 * Gust thrown up from the ground where a mace or slam lands. It ignores the horizontal speeds,
 * shoots straight up, slows quickly, widens by a tenth per tick and fades out.
 */
public class UpwardWhooshParticle extends TextureSheetParticle {
    /**
     * None of xSpeed, ySpeed or zSpeed is read. The only speed set is f_107216_ below, so callers
     * can neither aim nor scale the gust.
     */
    public UpwardWhooshParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);

        this.f_107225_ = 8 + this.f_107223_.m_188503_(4);
        this.f_107226_ = 0.0F;
        this.f_107230_ = 1.0F;
        this.f_107219_ = false;
        this.f_172258_ = 0.85F;

        // 0.25 plus a tenth of a draw from f_107223_, the same whatever speeds were passed.
        this.f_107216_ = 0.25D + this.f_107223_.m_188500_() * 0.1D;

        // The factor is 1.5 plus a draw, so even a draw of 0 makes it 1.5 times the parent's size.
        this.f_107663_ *= 1.5F + this.f_107223_.m_188501_();

        this.m_108337_(spriteSet.m_213979_(level.f_46441_));
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Compounds on the already grown value each tick: after 10 ticks the size is 1.1^10 ≈ 2.59
        // times what the constructor left.
        this.f_107663_ *= 1.1F;
        // A linear fade: at half of f_107225_ the alpha is 0.5.
        this.f_107230_ = 1.0F - (float) this.f_107224_ / (float) this.f_107225_;
    }

    /**
     * There is no m_6355_ override here, unlike the other particles in this package, so this one
     * takes its light from the superclass instead of 0xF000F0.
     */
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
            UpwardWhooshParticle particle = new UpwardWhooshParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
