// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

/** Changes or drops each template block as it is placed. */
public abstract class StructureProcessor {
    /** The block to place, or null to place nothing. */
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo processed,
                                                        StructurePlaceSettings settings, StructureTemplate template) {
        return processed;
    }

    protected abstract StructureProcessorType<?> m_6953_();
}
