/*
 * Defines a thin post-shaped block whose 16-step ROTATION is set from the placement angle and
 * turned by rotate. All of its drawing is left to its TatteredBannerEntity. The shape returned by
 * m_5940_ is the same fixed column for every rotation value.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.TatteredBannerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class TatteredBanner extends BaseEntityBlock {

    /**
     * A 2-by-2 column from 7 to 9 on both horizontal axes and from 0 to 16 in height, in
     * sixteenths of a block. It fills the full height but only the centre of the cell.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(7.0D, 0.0D, 7.0D, 9.0D, 16.0D, 9.0D);

    public static final IntegerProperty ROTATION = BlockStateProperties.f_61390_;

    public TatteredBanner(BlockBehaviour.Properties properties) {
        super(properties);

        // The default state uses ROTATION 0; real placements override it in m_5573_.
        this.m_49959_(this.f_49792_
                .m_61090_()
                .m_61124_(ROTATION, 0)
        );
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TatteredBannerEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        // ENTITYBLOCK_ANIMATED keeps the block out of the static model pass, so the block entity's
        // renderer has to draw it.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockState rotate(BlockState pState, LevelAccessor pLevel, BlockPos pPos, Rotation pRotation) {
        // Passing 16 makes the turn wrap within ROTATION's sixteen steps instead of four
        // directions.
        return pState.m_61124_(ROTATION, pRotation.m_55949_(pState.m_61143_(ROTATION), 16));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ROTATION);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Adds 180 degrees to the placement angle so the banner faces back toward the placer. An
        // angle of 0 becomes 180 degrees, which at 22.5 degrees per segment is segment 8.
        return this.m_49966_()
                .m_61124_(ROTATION, RotationSegment.m_246374_(pContext.m_7074_() + 180.0F));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }
}
