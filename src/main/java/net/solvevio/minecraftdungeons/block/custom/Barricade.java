/*
 * A directional block that carries a BarricadeEntity and is drawn through its entity rather than a
 * block model. Its only state is FACING, which is set from the placement direction.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.BarricadeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Barricade extends BaseEntityBlock {
    /**
     * The only property this block adds. The constructor defaults it to NORTH.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public Barricade(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // The super call keeps any properties the base class adds before FACING is appended.
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(FACING);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Never returns null despite the annotation; the facing is the context direction passed
        // through m_122424_.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new BarricadeEntity(pPos, pState);
    }

    @NotNull
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED, so the barricade's appearance comes from a renderer for
        // BarricadeEntity.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
}
