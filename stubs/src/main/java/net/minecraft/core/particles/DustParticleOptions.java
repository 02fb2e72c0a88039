// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.DustParticleOptions: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    public static final DustParticleOptions f_123656_ = new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F);
    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // The scale is stored as given here, unlike Minecraft, whose class clamps it to between
        // 0.01 and 4.
        this.scale = scale;
    }

    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }

    @Override
    public String toString() {
        return "dust " + color.x + " " + color.y + " " + color.z + " " + scale;
    }
}
