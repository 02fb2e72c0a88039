/*
 * Defines a block that carries a single POWERED flag, which starts false, and pairs each placed
 * block with a RemoteRedstoneReceiverBlockEntity. Its output value is read directly from POWERED.
 * A ticker runs the block entity's tick() on both client and server levels, because no side check
 * is made.
 */
package net.solvevio.minecraftdungeons.block.custom;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.RemoteRedstoneReceiverBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.NotNull;

public class RemoteRedstoneReceiver extends BaseEntityBlock {

    /**
     * Every output value this block reports comes from this flag alone.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    public RemoteRedstoneReceiver(BlockBehaviour.Properties properties) {
        super(properties);

        // Registers the default state, so a freshly placed receiver starts unpowered and reports
        // 0.
        this.m_49959_(this.f_49792_
                .m_61090_()
                .m_61124_(POWERED, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Override
    public boolean m_7899_(BlockState pState) {
        // Returns true for every state, powered or not; only the value from m_6378_ changes with
        // POWERED.
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Ignores level, position and direction, so every side gives the same value: 15 when
        // POWERED is true and 0 when it is false.
        return state.m_61143_(POWERED) ? 15 : 0;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RemoteRedstoneReceiverBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other block entity type gets no ticker, so nothing runs for it.
        if (type != DungeonsBlockEntities.REMOTE_REDSTONE_RECEIVER_BE.get()) return null;
        return (lvl, pos, st, be) -> {
            // The pattern check both filters and casts, so a mismatched entity at this position is
            // skipped instead of throwing.
            if (be instanceof RemoteRedstoneReceiverBlockEntity receiver) {
                receiver.tick();
            }
        };
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }
}
