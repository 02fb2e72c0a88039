/*
 * Declares the mod's custom particle types in one Forge DeferredRegister under the
 * "minecraftdungeons" namespace and exposes each one as a RegistryObject. Each field only records
 * an entry when it initializes. The types are built and added to the particle registry only after
 * register(IEventBus) attaches the DeferredRegister to the bus and the registry event fires, so
 * get() on any field works only after that.
 */
package net.solvevio.minecraftdungeons.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsParticles {

    /**
     * Every entry shares this namespace, so each full id is "minecraftdungeons:" plus the path
     * passed to register, and paths must be unique within it.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "minecraftdungeons"
    );

    /**
     * Each supplier builds a SimpleParticleType with its constructor flag set to true; the
     * supplier runs when the registry event fires, not when the field initializes.
     */
    public static final RegistryObject<SimpleParticleType> ARCH_ILLAGER_TRAILING_EFFECT = PARTICLE_TYPES.register(
            "arch_illager_trailing_effect", () -> new SimpleParticleType(true)
    );
    /**
     * The registry path here is "moving_arch_illager_trailing_effect", which does not follow the
     * field name; anything that looks this type up by id must use that path.
     */
    public static final RegistryObject<SimpleParticleType> CORRUPTION_TRAILING_EFFECT = PARTICLE_TYPES.register(
            "moving_arch_illager_trailing_effect", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> END_AMBIENT_PARTICLE = PARTICLE_TYPES.register(
            "end_ambient_particle", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> UPWARD_WHOOSH = PARTICLE_TYPES.register(
            "upward_whoosh", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> REGENERATION_EFFECT = PARTICLE_TYPES.register(
            "regeneration_effect", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> GREEN_FLAME = PARTICLE_TYPES.register(
            "green_flame", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> PURPLE_FLAME = PARTICLE_TYPES.register(
            "purple_flame", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> OBSIDIAN_RUNE = PARTICLE_TYPES.register(
            "obsidian_rune", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> REDSTONE_RUNE = PARTICLE_TYPES.register(
            "redstone_rune", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> BLACK_AMBIENT = PARTICLE_TYPES.register(
            "black_ambient", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> ABSORBING_GREEN = PARTICLE_TYPES.register(
            "absorbing_green", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> PINK_AMBIENT = PARTICLE_TYPES.register(
            "pink_ambient", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> ABSORBING_PINK_AMBIENT = PARTICLE_TYPES.register(
            "absorbing_pink_ambient", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> RISING_NECROMANCY_GREEN = PARTICLE_TYPES.register(
            "rising_necromancy_green", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> RISING_NECROMANCY_BLUE = PARTICLE_TYPES.register(
            "rising_necromancy_blue", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> RISING_CORRUPTION = PARTICLE_TYPES.register(
            "rising_corruption", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> GREEN_SOUL = PARTICLE_TYPES.register(
            "green_soul", () -> new SimpleParticleType(true)
    );
    public static final RegistryObject<SimpleParticleType> REDSTONE_ELECTRICITY = PARTICLE_TYPES.register(
            "redstone_electricity", () -> new SimpleParticleType(true)
    );

    /**
     * Follows the same pattern; a new type needs only another field of this form and no change to
     * register.
     */
    public static final RegistryObject<SimpleParticleType> LAVA_SPEW = PARTICLE_TYPES.register(
            "lava_spew", () -> new SimpleParticleType(true)
    );

    public static final RegistryObject<SimpleParticleType> CONJURED_SLIME_SPLAT = PARTICLE_TYPES.register(
            "conjured_slime_splat", () -> new SimpleParticleType(true)
    );

    /**
     * Must be called with the bus that fires registry events, before they fire; calling
     * RegistryObject.get() on an entry that was never registered throws.
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }
}
