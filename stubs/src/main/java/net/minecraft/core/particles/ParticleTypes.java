// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: only the particle types this mod names. Each is named after its
// field, since the stand-in draws no particle and only logs which one was asked for; not the real code.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("f_123744_");
    public static final SimpleParticleType f_123745_ = simple("f_123745_");
    public static final SimpleParticleType f_123746_ = simple("f_123746_");
    public static final SimpleParticleType f_123750_ = simple("f_123750_");
    public static final SimpleParticleType f_123756_ = simple("f_123756_");
    public static final SimpleParticleType f_123760_ = simple("f_123760_");
    public static final SimpleParticleType f_123762_ = simple("f_123762_");
    public static final SimpleParticleType f_123767_ = simple("f_123767_");
    public static final SimpleParticleType f_123784_ = simple("f_123784_");
    public static final SimpleParticleType f_123787_ = simple("f_123787_");
    public static final SimpleParticleType f_123789_ = simple("f_123789_");
    public static final SimpleParticleType f_123796_ = simple("f_123796_");
    public static final SimpleParticleType f_123797_ = simple("f_123797_");
    public static final SimpleParticleType f_123806_ = simple("f_123806_");
    public static final SimpleParticleType f_123809_ = simple("f_123809_");
    public static final SimpleParticleType f_123810_ = simple("f_123810_");
    public static final SimpleParticleType f_123811_ = simple("f_123811_");
    public static final SimpleParticleType f_123813_ = simple("f_123813_");
    public static final SimpleParticleType f_175821_ = simple("f_175821_");
    public static final ParticleType<BlockParticleOption> f_123794_ = named(new ParticleType<>(false), "f_123794_");
    static final ParticleType<DustParticleOptions> DUST = named(new ParticleType<>(false), "dust");

    private static SimpleParticleType simple(String name) {
        return named(new SimpleParticleType(false), name);
    }

    private static <T extends ParticleType<?>> T named(T type, String name) {
        type.name = "minecraft:" + name;
        return type;
    }
}
