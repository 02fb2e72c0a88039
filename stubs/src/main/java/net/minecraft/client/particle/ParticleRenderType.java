// Stand-in for Minecraft 1.20.1's net.minecraft.client.particle.ParticleRenderType: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.client.particle;

/** How a particle's quads are drawn; only named here. */
public final class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("particle_sheet_lit");
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("particle_sheet_opaque");
    public static final ParticleRenderType f_107432_ = new ParticleRenderType("particle_sheet_translucent");

    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
