// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StructureBlock;

/** Drops the template blocks that match. */
public class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor f_74046_ = new BlockIgnoreProcessor(b -> b instanceof StructureBlock);

    private final Predicate<Block> ignored;

    public BlockIgnoreProcessor(Predicate<Block> ignored) {
        this.ignored = ignored;
    }

    @Override
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos,
                                                        StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo processed,
                                                        StructurePlaceSettings settings, StructureTemplate template) {
        return ignored.test(processed.f_74676_().m_60734_()) ? null : processed;
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        // Null here; the game returns StructureProcessorType.BLOCK_IGNORE, whose codec saves the
        // ignored blocks.
        return null;
    }
}
