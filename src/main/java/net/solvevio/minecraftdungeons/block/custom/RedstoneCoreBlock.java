/*
 * A block backed by a RedstoneCoreBlockEntity. Use calls the entity's activate when f_46443_ is
 * false, and a ticker passes RedstoneCoreBlockEntity::tick for entities of the
 * REDSTONE_CORE_BLOCK_ENTITY type. It adds one boolean property, CAN_REACTIVATE, which starts
 * false and is only registered here. Its shape is the same fixed box for every state and is larger
 * than one block cell.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.RedstoneCoreBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RedstoneCoreBlock extends BaseEntityBlock {
	/**
	 * In the 16-unit grid of m_49796_, -4 to 20 spans 24 units, sticking out 4 units past each
	 * side, and 0 to 24 makes it one and a half blocks tall.
	 */
	private static final VoxelShape MAIN_SHAPE = Block.m_49796_(-4, 0, -4, 20, 24, 20);
	public static final BooleanProperty CAN_REACTIVATE = BooleanProperty.m_61465_("can_reactivate");

	public RedstoneCoreBlock(Properties pProperties) {
		super(pProperties);
		// CAN_REACTIVATE starts false in the default state.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(CAN_REACTIVATE, false));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		return new RedstoneCoreBlockEntity(pPos, pState);
	}

	/**
	 * The same oversized box is returned for every state, whatever CAN_REACTIVATE holds.
	 */
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		return MAIN_SHAPE;
	}

	@NotNull
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!level.f_46443_) {
			BlockEntity tile = level.m_7702_(pos);
			if (tile instanceof RedstoneCoreBlockEntity) {
				RedstoneCoreBlockEntity redstoneCore = (RedstoneCoreBlockEntity) tile;
				// activate runs only when f_46443_ is false and the entity at pos is a
				// RedstoneCoreBlockEntity; otherwise use does nothing but return.
				redstoneCore.activate();
			}
		}
		// The result depends only on f_46443_, not on whether activate ran.
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(CAN_REACTIVATE);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// type and REDSTONE_CORE_BLOCK_ENTITY go to m_152132_ with no f_46443_ check, unlike the
		// key gate blocks.
		return m_152132_(type, DungeonsBlockEntities.REDSTONE_CORE_BLOCK_ENTITY.get(), RedstoneCoreBlockEntity::tick);
	}
}
