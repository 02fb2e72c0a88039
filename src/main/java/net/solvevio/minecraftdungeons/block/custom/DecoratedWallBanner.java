/*
 * A wall banner block that carries a DecoratedWallBannerEntity and is drawn through it. Placement
 * takes its facing straight from the clicked face and refuses faces whose axis passes m_122478_.
 * The outline is a thin plate chosen by facing from four precomputed shapes, and rotate turns the
 * stored facing.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.DecoratedWallBannerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DecoratedWallBanner extends BaseEntityBlock {
    /**
     * Coordinates are in sixteenths of a block. SOUTH_SHAPE spans x 2 to 14, y 0 to 16 and z 0 to
     * 1, a plate 12 wide and 1 thick lying against the z = 0 side.
     */
    private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(2.0D, 0.0D, 0.0D, 14.0D, 16.0D, 1.0D);
    /**
     * The mirror of SOUTH_SHAPE: z 15 to 16, against the far z side.
     */
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(2.0D, 0.0D, 15.0D, 14.0D, 16.0D, 16.0D);
    /**
     * The same plate turned onto the x axis: x 0 to 1, z 2 to 14.
     */
    private static final VoxelShape EAST_SHAPE = Block.m_49796_(0.0D, 0.0D, 2.0D, 1.0D, 16.0D, 14.0D);
    /**
     * x 15 to 16, the mirror of EAST_SHAPE.
     */
    private static final VoxelShape WEST_SHAPE = Block.m_49796_(15.0D, 0.0D, 2.0D, 16.0D, 16.0D, 14.0D);

    /**
     * The facing equals the clicked face, so it points away from the block the banner was placed
     * against.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public DecoratedWallBanner(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DecoratedWallBannerEntity(pos, state);
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction clickedFace = context.m_43719_();

        // If the clicked face's axis passes m_122478_, null is returned and nothing is placed. Any
        // other face becomes FACING directly.
        if (clickedFace.m_122434_().m_122478_()) {
            return null;
        }

        return this.m_49966_().m_61124_(FACING, clickedFace);
    }

    /**
     * Only FACING changes: it is mapped through rotation.m_55954_, and the other state values are
     * kept.
     */
    public BlockState rotate(BlockState state, LevelAccessor level, BlockPos pos, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape;

        // Each facing picks the plate on the matching side, for example NORTH gives z 15 to 16.
        switch (state.m_61143_(FACING)) {
            case NORTH:
                shape = NORTH_SHAPE;
                break;
            case SOUTH:
                shape = SOUTH_SHAPE;
                break;
            case EAST:
                shape = EAST_SHAPE;
                break;
            case WEST:
                shape = WEST_SHAPE;
                break;
            // Any facing besides the four listed falls back to NORTH_SHAPE, so a shape is always
            // returned.
            default:
                shape = NORTH_SHAPE;
                break;
        }

        return shape;
    }
}
