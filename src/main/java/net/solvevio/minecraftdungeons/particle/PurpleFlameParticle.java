/*
 * Reuses GreenFlameParticle whole. The constructor forwards every argument, so the f_107225_ draw,
 * the 0.1 speed scaling, the squared shrink from initialSize and the 0xF000F0 light all come from
 * there. Only the sprite set its own Provider hands over differs.
 */
package net.solvevio.minecraftdungeons.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Purple flame burst from the corrupted cauldron and the ambush lights. It moves, shrinks and glows as the green flame does;
 * only its sprites differ.
 */
public class PurpleFlameParticle extends GreenFlameParticle {

    /**
     * Adds nothing after super, so any change to GreenFlameParticle's constructor or m_5989_
     * changes this particle too.
     */
    public PurpleFlameParticle(ClientLevel level, double x, double y, double z, SpriteSet spriteSet, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, spriteSet, xSpeed, ySpeed, zSpeed);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        /**
         * Kept separately from GreenFlameParticle.Provider's field, so each provider instance
         * supplies whatever set it was built with.
         */
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            PurpleFlameParticle particle = new PurpleFlameParticle(level, x, y, z, sprites, xSpeed, ySpeed, zSpeed);
            particle.m_108335_(this.sprites);
            return particle;
        }
    }
}
