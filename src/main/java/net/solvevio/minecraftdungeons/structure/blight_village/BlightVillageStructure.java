/*
 * Declares the blight village structure: generation picks a rotation and a start position from the
 * context and returns a stub whose callback builds the piece chain through BlightVillagePieces.
 */
package net.solvevio.minecraftdungeons.structure.blight_village;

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

public class BlightVillageStructure extends Structure {
    public static final Codec<BlightVillageStructure> CODEC = m_226607_(BlightVillageStructure::new);

    public BlightVillageStructure(StructureSettings settings){
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        // The rotation comes from the context's random, so the same context yields the same layout
        // orientation.
        Rotation rotation = Rotation.m_221990_(context.f_226626_());
        BlockPos blockPos = m_226582_(context, rotation);

        // Piece building is deferred until the builder callback runs; the rotation and start
        // position are fixed now.
        return Optional.of(new GenerationStub(blockPos, (structurePiecesBuilder) -> {
            generatePieces(structurePiecesBuilder, blockPos, rotation, context);
        }));
    }

    private void generatePieces(StructurePiecesBuilder builder, BlockPos startPos, Rotation rotation, GenerationContext context){
        List<StructurePiece> pieces = Lists.newArrayList();

        BlightVillagePieces.start(context.f_226625_(), startPos, rotation, pieces);

        // Pieces are added to the builder in the order start created them.
        pieces.forEach(builder::m_142679_);
    }

    @Override
    public StructureType<?> m_213658_() {
        return DungeonsStructures.BLIGHT_VILLAGE_STRUCTURE.get();
    }


}
