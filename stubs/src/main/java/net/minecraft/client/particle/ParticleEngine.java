// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleEngine: only what the mod's particles need, with plain behaviour; not the real code.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import standin.Log;

/**
 * Keeps the registered particle providers, creates the particles the level asks for and ticks
 * them until they are removed. Nothing is drawn.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Registers a provider built with the sprite set of the type, named after the type's id. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ResourceLocation id, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(new NamedSpriteSet(id)));
    }

    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z,
                                                              double xSpeed, double ySpeed, double zSpeed) {
        return createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed, true);
    }

    /** Creates and adds a particle; logged unless the caller already logged the batch it belongs to. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z,
                                                              double xSpeed, double ySpeed, double zSpeed, boolean log) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        if (provider == null) {
            if (log) Log.info("particle " + options.m_6012_() + " has no provider; none added");
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            // Added at once and without a cap here; Minecraft queues new particles until its next
            // tick and keeps at most 16384 per render type.
            particles.add(particle);
            if (log) Log.info("particle added: " + particle);
        }
        return particle;
    }

    public List<Particle> particles() {
        return particles;
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(particle -> !particle.m_107276_());
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The particle type's sprite: one frame named after the type (no atlas is loaded here). */
    private static final class NamedSpriteSet implements SpriteSet {
        private final TextureAtlasSprite sprite;

        NamedSpriteSet(ResourceLocation id) {
            this.sprite = new TextureAtlasSprite(id, 0.0F, 1.0F, 0.0F, 1.0F);
        }

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprite;
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprite;
        }
    }
}
