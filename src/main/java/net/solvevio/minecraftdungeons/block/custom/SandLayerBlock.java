package net.solvevio.minecraftdungeons.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A thin sheet of sand, 1 to 8 layers of 2 pixels each. Placing sand layer on a sheet that is not
 * full lands on the same position and adds a layer there; other blocks replace it, as its
 * properties make it replaceable.
 */
public class SandLayerBlock extends Block {
    public static final int MAX_LAYERS = 8;
    public static final IntegerProperty LAYERS = IntegerProperty.m_61631_("layers", 1, MAX_LAYERS);

    /** Index n is the shape of n layers; index 0 is unused. */
    private static final VoxelShape[] SHAPES = new VoxelShape[MAX_LAYERS + 1];

    static {
        for (int i = 1; i <= MAX_LAYERS; i++) {
            SHAPES[i] = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, i * 2.0D, 16.0D);
        }
    }

    public SandLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LAYERS, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LAYERS);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // A full stack of layers takes no more; otherwise the existing sheet grows by one.
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        if (existing.m_60713_(this)) {
            int layers = existing.m_61143_(LAYERS);
            return layers < MAX_LAYERS ? existing.m_61124_(LAYERS, layers + 1) : null;
        }
        return this.m_49966_();
    }

    /** Sand layer in hand adds to a sheet that is not yet full; anything else goes by the properties. */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        if (context.m_43722_().m_41720_() == this.m_5456_()) {
            return state.m_61143_(LAYERS) < MAX_LAYERS;
        }
        return super.m_6864_(state, context);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.m_61143_(LAYERS)];
    }
}
