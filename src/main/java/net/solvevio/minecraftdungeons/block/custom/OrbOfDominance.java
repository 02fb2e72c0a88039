/*
 * A block whose only logic is creating an OrbOfDominanceEntity for each position and rendering as
 * ENTITYBLOCK_ANIMATED; it has no state properties, ticker or use handling of its own.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.OrbOfDominanceEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrbOfDominance extends BaseEntityBlock {
	public OrbOfDominance(Properties pProperties) {
		super(pProperties);
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		return new OrbOfDominanceEntity(pPos,pState);
	}

	@NotNull
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}
}
