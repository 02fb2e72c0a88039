// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.LevelAccessor: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    /** Puts the state at pos; flag bit 1 notifies neighbours, bit 2 sends the change to clients. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    boolean m_7967_(Entity entity);

    long m_46467_();

    Difficulty m_46791_();

    DifficultyInstance m_6436_(BlockPos pos);
}
