/*
 * Gives a dirt path block one fixed shape, built once and returned for every state, level and
 * position.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A trodden dirt path: a dirt block one pixel lower than a full block. It has no state
 * properties, so every placed path is the same.
 */
public class TrueDirtPathBlock extends Block {
    /**
     * The top sits at 15 of 16 units, one unit below a full block. One shared instance serves
     * every call.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 15.0D, 16.0D);

    public TrueDirtPathBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
