// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record StructurePieceSerializationContext(StructureTemplateManager structureTemplateManager) {
}
