/*
 * Structure processor that returns every block unchanged but treats structure blocks in DATA mode
 * as spawn markers. For each block it checks, in order, that the block is a StructureBlock, that
 * it has a tag, that the tag's mode is DATA, and that the level is a ServerLevelAccessor with
 * metadata Witch. Only when all checks pass does it create a witch at the block's position and add
 * it to the level. Its type comes from DungeonsStructureProcessors, which must be registered
 * before m_6953_ resolves.
 */
package net.solvevio.minecraftdungeons.structure.unused;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StructureBlock;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

public class BlightVillageProcessor extends StructureProcessor {

    /**
     * Codec.unit means the processor has no configurable fields, and each decode yields a new
     * instance.
     */
    public static final Codec<BlightVillageProcessor> CODEC =
            Codec.unit(BlightVillageProcessor::new);

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return DungeonsStructureProcessors.BLIGHT_PROCESSOR.get();
    }

    @Override
    public StructureTemplate.StructureBlockInfo process(
            LevelReader level,
            BlockPos pos,
            BlockPos referencePos,
            StructureTemplate.StructureBlockInfo blockInfoOriginal,
            StructureTemplate.StructureBlockInfo blockInfoProcessed,
            StructurePlaceSettings settings,
            @Nullable StructureTemplate template
    ) {

        Block block = blockInfoProcessed.f_74676_().m_60734_();

        // ONLY target structure blocks
        if (!(block instanceof StructureBlock)) {
            // Any other block is passed through as is; this processor never replaces or drops
            // blocks.
            return blockInfoProcessed;
        }

        CompoundTag tag = blockInfoProcessed.f_74677_();
        // Structure blocks without a tag are left alone, because mode and metadata are read from
        // it below.
        if (tag == null) return blockInfoProcessed;

        // Only respond to DATA mode
        if (!"DATA".equals(tag.m_128461_("mode"))) {
            return blockInfoProcessed;
        }

        // The metadata comparison is exact and case-sensitive, so any other value spawns nothing.
        String metadata = tag.m_128461_("metadata");

        // Witch spawn
        if (level instanceof ServerLevelAccessor serverLevel && "Witch".equals(metadata)) {

            Witch witch = EntityType.f_20495_.m_20615_(serverLevel.m_6018_());

            // Creation can give null, which is checked before positioning; the witch goes at the
            // marker's coordinates with both angles zero.
            if (witch != null) {
                witch.m_20035_(blockInfoProcessed.f_74675_(), 0f, 0f);
                serverLevel.m_7967_(witch);
            }
        }

        // The same block info is returned even after a spawn, so the structure block itself is
        // still placed.
        return blockInfoProcessed;
    }
}
