// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    String name;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    @Override
    public String toString() {
        return name != null ? name : getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
