/*
 * Defines a world-generation structure for the fiery forge, buried at a fixed depth. Like the
 * temple, m_214086_ chooses a rotation and takes x and z from the position given by m_226582_. It
 * replaces y with -20 and returns a stub whose callback asks FieryForgePieces.start for pieces and
 * adds them to the builder.
 */
package net.solvevio.minecraftdungeons.structure.fiery_forge;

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

public class FieryForgeStructure extends Structure {

    public static final Codec<FieryForgeStructure> CODEC =
            m_226607_(FieryForgeStructure::new);

    public FieryForgeStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {

        Rotation rotation = Rotation.m_221990_(context.f_226626_());

        // Base surface position
        BlockPos surfacePos = m_226582_(context, rotation);

        // Force structure to generate underground
        BlockPos pos = new BlockPos(
                surfacePos.m_123341_(),
                -20,
                surfacePos.m_123343_()
        );

        // The stub is always present, and the callback reuses the same rotation. Pieces are
        // therefore laid out around the underground position, not the surface one.
        return Optional.of(new GenerationStub(pos, builder ->
                generatePieces(builder, pos, rotation, context)
        ));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos pos,
                                Rotation rotation, GenerationContext context) {

        List<StructurePiece> pieces = Lists.newArrayList();

        FieryForgePieces.start(
                context.f_226625_(),
                pos,
                rotation,
                pieces
        );

        // Pieces are forwarded to the builder in the order FieryForgePieces.start added them.
        pieces.forEach(builder::m_142679_);
    }

    @Override
    public StructureType<?> m_213658_() {
        return DungeonsStructures.FIERY_FORGE_STRUCTURE.get();
    }
}
