// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructurePiece: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected BoundingBox f_73383_;
    protected int genDepth;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.genDepth = genDepth;
        this.f_73383_ = box;
    }

    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), new BoundingBox(tag.m_128451_("BB0"), tag.m_128451_("BB1"), tag.m_128451_("BB2"),
                tag.m_128451_("BB3"), tag.m_128451_("BB4"), tag.m_128451_("BB5")));
    }

    public BoundingBox m_73547_() {
        return f_73383_;
    }

    public StructurePieceType getType() {
        return type;
    }

    /** The piece's full save: the common part, then the piece's own additions. */
    public CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        // These keys differ from the game's, which stores the box as one int array under BB and
        // also writes id and O (orientation), so saves do not carry over between them.
        tag.m_128405_("GD", genDepth);
        tag.m_128405_("BB0", f_73383_.m_162395_());
        tag.m_128405_("BB1", f_73383_.m_162396_());
        tag.m_128405_("BB2", f_73383_.m_162398_());
        tag.m_128405_("BB3", f_73383_.m_162399_());
        tag.m_128405_("BB4", f_73383_.m_162400_());
        tag.m_128405_("BB5", f_73383_.m_162401_());
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    /** Places the part of this piece that lies inside box into the level. */
    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                                   RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);
}
