/*
 * Defines a world-generation structure for the desert temple. m_214086_ picks a rotation from the
 * context, takes a start position from m_226582_ and returns a stub whose callback fills the piece
 * builder. The pieces come from DesertTemplePieces.start, and m_213658_ ties the class to the type
 * registered in DungeonsStructures.
 */
package net.solvevio.minecraftdungeons.structure.desert_temple;

import com.google.common.collect.Lists;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.solvevio.minecraftdungeons.structure.DungeonsStructures;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public class DesertTempleStructure extends Structure {

    /**
     * Built with m_226607_ around the settings-only constructor, so the class has no fields of its
     * own to encode.
     */
    public static final Codec<DesertTempleStructure> CODEC = m_226607_(DesertTempleStructure::new);

    public DesertTempleStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        Rotation rotation = Rotation.m_221990_(context.f_226626_());
        BlockPos pos = m_226582_(context, rotation);

        // The stub is always present, so every location passed here gets a temple. Pieces are
        // built later, when the builder callback runs, using the rotation and position captured
        // here.
        return Optional.of(new GenerationStub(pos, builder ->
                generatePieces(builder, pos, rotation, context)
        ));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos pos,
                                Rotation rotation, GenerationContext context) {

        List<StructurePiece> pieces = Lists.newArrayList();

        DesertTemplePieces.start(
                context.f_226625_(),
                pos,
                rotation,
                pieces
        );

        // Pieces are collected in a list first and then handed to the builder in the order start
        // added them.
        pieces.forEach(builder::m_142679_);
    }

    @Override
    public StructureType<?> m_213658_() {
        return DungeonsStructures.DESERT_TEMPLE_STRUCTURE.get();
    }
}
