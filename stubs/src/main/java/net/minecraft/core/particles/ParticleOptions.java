// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions: only the members this mod and the stand-in use; not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
