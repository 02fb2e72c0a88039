// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    /**
     * Minecraft's ParticleType is abstract, and its constructor also takes a deserializer.
     */
    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    @Override
    public String toString() {
        Object key = ForgeRegistries.PARTICLE_TYPES.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
