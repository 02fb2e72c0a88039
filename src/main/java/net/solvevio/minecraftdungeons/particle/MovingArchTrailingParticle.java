/*
 * Builds on ArchTrailingParticle's constructor and replaces only f_107225_, f_172258_ and the
 * three speed fields, so everything else the parent sets, and its per-tick behaviour, carries
 * over. Each speed is scaled by 0.05 and by its own draw from f_107223_. The x and z draws are
 * centred with 2 × draw − 1 so they can point either way; y is not centred. Provider builds one
 * particle per spawn and hands it the sprite set.
 */
package net.solvevio.minecraftdungeons.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Drifting version of ArchTrailingParticle. The speeds give the reach of a random drift on each
 * axis (the giant royal guard passes 1.5, 1, 1.5): it moves outward at up to 5% of them per tick,
 * upward only on y, slows down, and shrinks and fades out as the trail does.
 */
public class MovingArchTrailingParticle extends ArchTrailingParticle {

    public MovingArchTrailingParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, spriteSet, xSpeed, ySpeed, zSpeed);

        // Written after super, so this line and the four assignments below replace what
        // ArchTrailingParticle's constructor set for those fields.
        this.f_107225_ = 15 + this.f_107223_.m_188503_(10);
        this.f_172258_ = 0.9F;

        // With the guard's xSpeed of 1.5 the factor is 0.075: a draw of 1 gives +0.075, a draw of
        // 0 gives −0.075 and a draw of 0.5 gives none.
        this.f_107215_ = (this.f_107223_.m_188500_() * 2.0D - 1.0D) * xSpeed * 0.05D;
        // y skips the centring, so its sign follows ySpeed times the draw; with ySpeed 1 it is
        // 0.05 × draw.
        this.f_107216_ = this.f_107223_.m_188500_() * ySpeed * 0.05D;
        this.f_107217_ = (this.f_107223_.m_188500_() * 2.0D - 1.0D) * zSpeed * 0.05D;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // Passes the sprite set both into the constructor, which hands it on to
            // ArchTrailingParticle, and to m_108335_ afterwards.
            MovingArchTrailingParticle particle = new MovingArchTrailingParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
