// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.StructureManager: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures placed in a level; the flat test world starts with none. */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) {
        starts.add(start);
    }

    /** The centre of the recorded start nearest to pos (horizontally, within maxDistance blocks) whose structure passes the test; null when none. */
    public BlockPos nearest(BlockPos pos, double maxDistance, java.util.function.Predicate<Structure> test) {
        BlockPos best = null;
        double bestDist = maxDistance * maxDistance;
        for (StructureStart start : starts) {
            if (!start.m_73603_() || !test.test(start.m_226861_())) continue;
            var box = start.m_73601_();
            BlockPos centre = new BlockPos((box.m_162395_() + box.m_162399_()) / 2, (box.m_162396_() + box.m_162400_()) / 2, (box.m_162398_() + box.m_162401_()) / 2);
            double dx = centre.m_123341_() - pos.m_123341_(), dz = centre.m_123343_() - pos.m_123343_();
            if (dx * dx + dz * dz <= bestDist) {
                bestDist = dx * dx + dz * dz;
                best = centre;
            }
        }
        return best;
    }

    /** The start of the given structure whose box holds pos, or the invalid start. */
    public StructureStart m_220524_(BlockPos pos, Structure structure) {
        for (StructureStart start : starts) {
            if (start.m_226861_() == structure && start.m_73603_() && start.m_73601_().m_71051_(pos)) return start;
        }
        return StructureStart.f_73561_;
    }
}
