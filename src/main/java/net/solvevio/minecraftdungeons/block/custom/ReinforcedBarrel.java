/*
 * A block backed by a ReinforcedBarrelEntity that renders as ENTITYBLOCK_ANIMATED and uses one
 * fixed, hollow shape, built once from three boxes.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.ReinforcedBarrelEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReinforcedBarrel extends BaseEntityBlock {
	/**
	 * The body runs from 4 to 20 vertically, so it rises 4 units above the top of the cell.
	 */
	private static final VoxelShape MAIN_SHAPE = Block.m_49796_(0,4,0,16,20,16);
	/**
	 * The walls span 1 to 15 across and 0 to 24 high, reaching down to the cell floor and 4 units
	 * above the body.
	 */
	private static final VoxelShape INNER_WALLS = Block.m_49796_(1,0,1,15,24,15);
	/**
	 * Cutting out 2 to 14 over the full 0 to 24 height leaves 2-unit walls where the body is (4 to
	 * 20) and 1-unit walls below and above it.
	 */
	private static final VoxelShape INSIDE_HOLE =  Block.m_49796_(2,0,2,14,24,14);
	// Outer body and walls joined, with the hollow inside cut out
	private static final VoxelShape FULL_SHAPE = Shapes.m_83113_(Shapes.m_83110_(MAIN_SHAPE, INNER_WALLS), INSIDE_HOLE, BooleanOp.f_82685_);

	public ReinforcedBarrel(Properties pProperties) {
		super(pProperties);
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		return new ReinforcedBarrelEntity(pPos,pState);
	}

	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		// The precomputed shape is returned for every state, so no shape is built per call.
		return FULL_SHAPE;
	}

	@NotNull
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}
}
