/*
 * Registers three structure piece types under the minecraftdungeons namespace through a Forge
 * DeferredRegister. The RegistryObject fields hold no value until register(eventBus) hands
 * STRUCTURE_PIECES to the mod event bus and the registry event fires.
 */
package net.solvevio.minecraftdungeons.structure;

import net.solvevio.minecraftdungeons.structure.blight_village.BlightVillagePieces;
import net.solvevio.minecraftdungeons.structure.desert_temple.DesertTemplePieces;
import net.solvevio.minecraftdungeons.structure.fiery_forge.FieryForgePieces;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsStructurePieces {
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES = DeferredRegister.create(Registries.f_256786_, "minecraftdungeons");

    /**
     * Each supplier casts a piece class constructor reference to
     * StructurePieceType.StructureTemplateType, which makes that reference implement the
     * interface. Names such as desert_temple_piece become the registry paths and must stay
     * distinct within this register.
     */
    public static final RegistryObject<StructurePieceType> DESERT_TEMPLE_PIECE = STRUCTURE_PIECES.register("desert_temple_piece", () -> (StructurePieceType.StructureTemplateType) DesertTemplePieces.DesertTemplePiece::new);
    public static final RegistryObject<StructurePieceType> BLIGHT_VILLAGE_PIECE = STRUCTURE_PIECES.register("blight_village_piece", () -> (StructurePieceType.StructureTemplateType) BlightVillagePieces.BlightVillagePiece::new);
    public static final RegistryObject<StructurePieceType> FIERY_FORGE_PIECE = STRUCTURE_PIECES.register("fiery_forge_piece", () -> (StructurePieceType.StructureTemplateType) FieryForgePieces.FieryForgePiece::new);

    /**
     * Call once during mod setup with the mod event bus; calling get() on the fields before
     * registration has run fails.
     */
    public static void register(IEventBus eventBus) {
        STRUCTURE_PIECES.register(eventBus);
    }
}
