/*
 * Holds the deferred registry for structure processor types under the minecraftdungeons namespace
 * and registers the blight processor as blight_processor. register must receive the mod event bus
 * during setup; until that registration runs, BLIGHT_PROCESSOR cannot resolve.
 */
package net.solvevio.minecraftdungeons.structure.unused;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsStructureProcessors {
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS =
            DeferredRegister.create(Registries.f_256983_, "minecraftdungeons");

    public static final RegistryObject<StructureProcessorType<BlightVillageProcessor>> BLIGHT_PROCESSOR =
            PROCESSORS.register("blight_processor", () -> () -> BlightVillageProcessor.CODEC);

    public static void register(IEventBus eventBus) {
        PROCESSORS.register(eventBus);
    }
}
