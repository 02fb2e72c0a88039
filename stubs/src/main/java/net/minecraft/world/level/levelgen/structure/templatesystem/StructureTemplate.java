// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** A box of blocks, each at a position relative to the template's corner. */
public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    /** Fills the template, as reading a template file would. */
    public void load(List<StructureBlockInfo> blocks, Vec3i size) {
        this.blocks.clear();
        this.blocks.addAll(blocks);
        this.size = size;
    }

    public Vec3i m_163801_() {
        return size;
    }

    /** A template-relative position turned by the settings' rotation about the corner. */
    public static BlockPos transform(StructurePlaceSettings settings, BlockPos rel) {
        int x = rel.m_123341_(), y = rel.m_123342_(), z = rel.m_123343_();
        // Mirror and rotation pivot are ignored; the game's transform applies both.
        return switch (settings.m_74404_()) {
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
            default -> new BlockPos(x, y, z);
        };
    }

    /** The blocks of the given kind, at their placed positions for a template put at offset. */
    public List<StructureBlockInfo> m_74603_(BlockPos offset, StructurePlaceSettings settings, Block block) {
        List<StructureBlockInfo> found = new ArrayList<>();
        for (StructureBlockInfo info : placedInfos(offset, settings)) {
            if (info.f_74676_().m_60734_() == block) found.add(info);
        }
        return found;
    }

    public List<StructureBlockInfo> placedInfos(BlockPos offset, StructurePlaceSettings settings) {
        List<StructureBlockInfo> placed = new ArrayList<>();
        for (StructureBlockInfo info : blocks) {
            placed.add(new StructureBlockInfo(transform(settings, info.f_74675_()).m_121955_(offset), info.f_74676_(), info.f_74677_()));
        }
        return placed;
    }

    /** Where this template's corner goes so that pos2 of another template meets pos1 of this one. */
    public BlockPos m_74566_(StructurePlaceSettings settings1, BlockPos pos1, StructurePlaceSettings settings2, BlockPos pos2) {
        BlockPos a = transform(settings1, pos1), b = transform(settings2, pos2);
        return new BlockPos(a.m_123341_() - b.m_123341_(), a.m_123342_() - b.m_123342_(), a.m_123343_() - b.m_123343_());
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos pos) {
        BlockPos far = transform(settings, new BlockPos(Math.max(0, size.m_123341_() - 1), Math.max(0, size.m_123342_() - 1),
                Math.max(0, size.m_123343_() - 1)));
        return new BoundingBox(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + far.m_123341_(), pos.m_123342_() + far.m_123342_(), pos.m_123343_() + far.m_123343_());
    }

    /** Puts the template's blocks that lie in box into the level, through the settings' processors. */
    public void placeInWorld(LevelAccessor level, BlockPos pos, StructurePlaceSettings settings, BoundingBox box) {
        // Only blocks are placed; the game also places the template's entities unless
        // ignoreEntities is set.
        for (StructureBlockInfo original : blocks) {
            StructureBlockInfo info = new StructureBlockInfo(transform(settings, original.f_74675_()).m_121955_(pos),
                    original.f_74676_(), original.f_74677_());
            for (StructureProcessor processor : settings.getProcessors()) {
                if (info == null) break;
                info = processor.process(level, pos, pos, original, info, settings, this);
            }
            if (info == null || !box.m_71051_(info.f_74675_())) continue;
            BlockState state = info.f_74676_().m_60734_().rotate(info.f_74676_(), level, info.f_74675_(), settings.m_74404_());
            level.m_7731_(info.f_74675_(), state, 2);
            if (info.f_74677_() != null) {
                BlockEntity be = level.m_7702_(info.f_74675_());
                if (be != null) be.m_142466_(info.f_74677_());
            }
        }
    }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {
    }
}
