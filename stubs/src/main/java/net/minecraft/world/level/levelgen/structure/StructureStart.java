// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureStart: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, List.of());

    private final Structure structure;
    private final List<StructurePiece> pieces;

    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = pieces;
    }

    public Structure m_226861_() {
        return structure;
    }

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    public BoundingBox m_73601_() {
        // With no pieces this throws IndexOutOfBoundsException; the game throws
        // IllegalStateException there and caches the box.
        BoundingBox box = pieces.get(0).m_73547_();
        for (StructurePiece piece : pieces) box = box.encapsulate(piece.m_73547_());
        return box;
    }
}
