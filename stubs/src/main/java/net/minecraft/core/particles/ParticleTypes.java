// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: only the particle types this mod names, each registered under
// its vanilla id; the stand-in draws no particle and only logs which one was asked for; not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123750_ = simple("heart");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123767_ = simple("totem_of_undying");
    public static final SimpleParticleType f_123784_ = simple("crimson_spore");
    public static final SimpleParticleType f_123787_ = simple("falling_obsidian_tear");
    public static final SimpleParticleType f_123789_ = simple("reverse_portal");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123806_ = simple("effect");
    public static final SimpleParticleType f_123809_ = simple("enchant");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123811_ = simple("entity_effect");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175821_ = simple("snowflake");
    public static final ParticleType<BlockParticleOption> f_123794_ = named(new ParticleType<>(false), "block");
    /**
     * This is package-private here, while Minecraft's dust type is a public constant.
     */
    static final ParticleType<DustParticleOptions> DUST = named(new ParticleType<>(false), "dust");

    private static SimpleParticleType simple(String name) {
        return named(new SimpleParticleType(false), name);
    }

    private static <T extends ParticleType<?>> T named(T type, String name) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
