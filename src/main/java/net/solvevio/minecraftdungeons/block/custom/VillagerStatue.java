/*
 * Defines a statue block whose FACING is set opposite to the placement context's direction. Its
 * shape is a fixed two-part outline larger than one block. A VillagerStatueEntity is created for
 * each block and, through ENTITYBLOCK_ANIMATED, does the drawing. The block defines no ticker.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.VillagerStatueEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("deprecation")
public class VillagerStatue extends BaseEntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * The base slab spans -8 to 24 on both horizontal axes and 0 to 14 in height, in sixteenths of
     * a block. That gives a 2-by-2-block footprint centred on this cell.
     */
    private static final VoxelShape BASE_SHAPE  = Block.m_49796_(-8, 0, -8, 24, 14, 24);
    /**
     * The figure sits on top of the base from 14 up to 61, almost four blocks tall, and runs from
     * 1 to 15 on x and from 2 to 16 on z.
     */
    private static final VoxelShape STATUE_SHAPE = Block.m_49796_(1, 14, 2, 15, 61, 16);
    /**
     * Combined once here, so m_5940_ returns one shared shape instead of rebuilding it on every
     * call.
     */
    private static final VoxelShape FULL_SHAPE = Shapes.m_83110_(BASE_SHAPE, STATUE_SHAPE);

    public VillagerStatue(BlockBehaviour.Properties pProperties) {
        super(pProperties);

        this.m_49959_(this.f_49792_
                .m_61090_()
                .m_61124_(FACING, Direction.NORTH)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Calls the parent first so that any properties it registers are kept before FACING is
        // added.
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Takes the reverse of the context's direction, so a statue placed while the context
        // reports north ends up facing south.
        return this.m_49966_()
                .m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VillagerStatueEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return FULL_SHAPE;
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
