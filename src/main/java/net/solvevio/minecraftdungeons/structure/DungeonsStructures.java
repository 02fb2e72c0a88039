/*
 * Registers three structure types, desert_temple, blight_village and fiery_forge, in a
 * DeferredRegister for Registries.f_256938_ under minecraftdungeons. Each type only exposes the
 * CODEC of its structure class, and register(eventBus) must run before the RegistryObject fields
 * resolve.
 */
package net.solvevio.minecraftdungeons.structure;

import net.solvevio.minecraftdungeons.structure.blight_village.BlightVillageStructure;
import net.solvevio.minecraftdungeons.structure.desert_temple.DesertTempleStructure;
import net.solvevio.minecraftdungeons.structure.fiery_forge.FieryForgeStructure;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "minecraftdungeons");

    /**
     * The outer lambda is the DeferredRegister supplier and the inner lambda is the StructureType
     * itself, whose single method returns DesertTempleStructure.CODEC; the other two entries use
     * the same two-level form.
     */
    public static final RegistryObject<StructureType<DesertTempleStructure>> DESERT_TEMPLE_STRUCTURE =
            STRUCTURE_TYPES.register("desert_temple", () -> () -> DesertTempleStructure.CODEC);

    public static final RegistryObject<StructureType<BlightVillageStructure>> BLIGHT_VILLAGE_STRUCTURE =
            STRUCTURE_TYPES.register("blight_village", () -> () -> BlightVillageStructure.CODEC);

    public static final RegistryObject<StructureType<FieryForgeStructure>> FIERY_FORGE_STRUCTURE =
            STRUCTURE_TYPES.register("fiery_forge", () -> () -> FieryForgeStructure.CODEC);

    /**
     * Hands STRUCTURE_TYPES to the given bus, so it must receive the mod event bus during setup.
     */
    public static void register(IEventBus eventBus) {
        STRUCTURE_TYPES.register(eventBus);
    }
}
