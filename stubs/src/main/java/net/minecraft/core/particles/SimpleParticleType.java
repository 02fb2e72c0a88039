// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    public SimpleParticleType m_6012_() {
        return this;
    }
}
