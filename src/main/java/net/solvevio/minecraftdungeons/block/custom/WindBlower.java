/*
 * Defines a facing block backed by a WindBlowerBlockEntity and drawn from a normal model, with
 * FACING fixed when it is placed. Its ticker checks the level's side on every call and dispatches
 * to the static clientTick or serverTick. As a result, the same lambda serves both sides.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.WindBlowerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WindBlower extends BaseEntityBlock {
    /**
     * The same facing property VillagerStatue uses. The constructor defaults it to NORTH.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public WindBlower(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WindBlowerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only WIND_BLOWER_BE gets a ticker; any other type gets null and is not ticked.
        return (type == DungeonsBlockEntities.WIND_BLOWER_BE.get())
                ? (lvl, p, st, be) -> {
            if (be instanceof WindBlowerBlockEntity blower) {
                // The side is tested on each call using the lambda's own level argument.
                // ResonanceCrystal, by contrast, picks its lambda once up front.
                if (lvl.f_46443_) {
                    WindBlowerBlockEntity.clientTick(lvl, p, st, blower);
                } else {
                    WindBlowerBlockEntity.serverTick(lvl, p, st, blower);
                }
            }
        }
                : null;
    }


    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        // MODEL means the block shows from its static model without relying on a block entity
        // renderer.
        return RenderShape.MODEL;
    }

    /**
     * If the context reports east, this sets FACING to WEST.
     */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // face back toward the placing player
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }
}
