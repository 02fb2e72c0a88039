/*
 * Sets up a short-lived, full-light spark that does not read its speed arguments. The constructor
 * draws f_107225_ and a size factor from f_107223_, keeps the sprite set and passes it to
 * m_108339_. Each tick, m_5989_ runs the superclass step, calls m_108339_ again with the stored
 * set, then redraws alpha between 0.5 and 1. The stored spriteSet is the state shared between the
 * constructor and m_5989_.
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
 * Spark crackling around redstone cores, shockwaves and the redstone monstrosity. It stays where
 * it was spawned (the spawners pass no speed), steps through its sprite frames as it ages and
 * flickers until it dies a few ticks later.
 */
public class RedstoneElectricityParticle extends TextureSheetParticle {
    /**
     * Held because m_5989_ needs the set again every tick; the other particles in this package use
     * their set only once, in the constructor.
     */
    private final SpriteSet spriteSet;

    /**
     * xSpeed, ySpeed and zSpeed are never read, so the spark gets no speed from whatever a caller
     * passes.
     */
    public RedstoneElectricityParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z);

        // 4 plus m_188503_(4), the smallest base of the particles in this package.
        this.f_107225_ = 4 + this.f_107223_.m_188503_(4);
        this.f_107226_ = 0.0F;
        this.f_107230_ = 1.0F;
        this.f_107219_ = false;

        // The factor is 1 plus a draw: a draw of 0.25 makes the spark 1.25 times the parent's
        // size.
        this.f_107663_ *= 1.0F + this.f_107223_.m_188501_();

        this.spriteSet = spriteSet;
        // Takes the whole set rather than one picked sprite; the other particles here use
        // m_108337_ with m_213979_ instead.
        this.m_108339_(spriteSet);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Runs after super.m_5989_() on every tick, repeating the constructor's call with the
        // stored set.
        this.m_108339_(this.spriteSet);
        // Flicker between half and full alpha every tick.
        this.f_107230_ = 0.5F + this.f_107223_.m_188501_() * 0.5F;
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
            RedstoneElectricityParticle particle = new RedstoneElectricityParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
