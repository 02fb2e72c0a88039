/*
 * Declares the mod's mob effects in one deferred register under the minecraftdungeons namespace.
 * Each entry is only a supplier, so no effect object is built here. register must be given the mod
 * event bus so the suppliers run and the entries are added during registry setup.
 */
package net.solvevio.minecraftdungeons.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "minecraftdungeons");
    public static final RegistryObject<MobEffect> CORRUPTION = MOB_EFFECTS.register("corruption",
            () -> new CorruptionEffect(MobEffectCategory.HARMFUL, 0xFF00FF));
    public static final RegistryObject<MobEffect> NO_SUMMON = MOB_EFFECTS.register("no_summon",
            () -> new DungeonsEffect(MobEffectCategory.HARMFUL, 0x000000));

    /**
     * Both modifiers use MULTIPLY_TOTAL, with amounts 0.3 and 0.5. Each has its own fixed UUID
     * string, which identifies that modifier when it is added or removed.
     */
    public static final RegistryObject<MobEffect> MUSHROOMIZED = MOB_EFFECTS.register("mushroomized",
            () -> new MushroomizedEffect(MobEffectCategory.BENEFICIAL, 0x720079)
                    .m_19472_(Attributes.f_22279_, "66FCED67-E92A-486E-9800-B47F202C4386", 0.3F, AttributeModifier.Operation.MULTIPLY_TOTAL)
                    .m_19472_(Attributes.f_22283_, "77FCED67-E92A-486E-9800-B47F202C4386", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL)
    );

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
