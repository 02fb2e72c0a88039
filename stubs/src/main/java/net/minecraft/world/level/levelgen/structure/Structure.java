// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.Structure: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** A codec for a structure built from its settings alone; the settings come from data files, none here. */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        // Reads nothing from data; the game's simpleCodec decodes the settings (biomes, spawn
        // overrides, step, terrain adaptation) before building the structure.
        return Codec.unit(() -> factory.apply(new StructureSettings()));
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** Tries the structure at the context's chunk: the pieces its stub builds, or the invalid start. */
    public StructureStart generate(GenerationContext context) {
        // No biome check here; the game also gives the invalid start when the stub's position lies
        // outside the structure's biomes.
        Optional<GenerationStub> stub = m_214086_(context);
        if (stub.isEmpty()) return StructureStart.f_73561_;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        return new StructureStart(this, builder.getPieces());
    }

    /**
     * The chunk's block (7, 7) turned by the rotation into the 5 by 5 footprint, at the lowest
     * ground height of the footprint's four corners.
     */
    protected static BlockPos m_226582_(GenerationContext context, Rotation rotation) {
        int dx = 5, dz = 5;
        switch (rotation) {
            case CLOCKWISE_90 -> dx = -5;
            case CLOCKWISE_180 -> { dx = -5; dz = -5; }
            case COUNTERCLOCKWISE_90 -> dz = -5;
            default -> { }
        }
        int x = context.chunkPos().f_45578_ * 16 + 7, z = context.chunkPos().f_45579_ * 16 + 7;
        LevelReader level = context.heightAccessor();
        // Reads the level's MOTION_BLOCKING heights; the game asks the chunk generator for
        // WORLD_SURFACE_WG heights, so it works before the terrain exists.
        int y = Math.min(Math.min(level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z), level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z + dz)),
                Math.min(level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x + dx, z), level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x + dx, z + dz)));
        return new BlockPos(x, y, z);
    }

    /** Where and how the structure may spawn; nothing here reads it. */
    public static class StructureSettings {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }

    public record GenerationContext(StructureTemplateManager f_226625_, RandomSource f_226626_, ChunkPos chunkPos,
                                    LevelReader heightAccessor) {
    }
}
