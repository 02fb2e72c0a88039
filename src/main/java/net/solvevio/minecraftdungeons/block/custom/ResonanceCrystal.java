/*
 * Defines a light-emitting block whose brightness follows a POWERED flag and which keeps a
 * ResonanceCrystalBlockEntity in step with that flag. Other code changes the flag through
 * setPowered, which writes the new state and then calls onPowerChanged on the block entity.
 * Because of this, the entity only hears about real transitions. Ticking is split by side: the
 * ticker chosen when it is created runs either clientTick or serverTick, never both.
 */
package net.solvevio.minecraftdungeons.block.custom;

import javax.annotation.Nullable;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.ResonanceCrystalBlockEntity;
import net.minecraft.core.BlockPos;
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

public class ResonanceCrystal extends BaseEntityBlock {
    /**
     * Drives both the light level set in the constructor and the block entity notification in
     * setPowered.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    public ResonanceCrystal(BlockBehaviour.Properties props) {
        super(props.m_60953_(state -> state.m_61143_(POWERED) ? 14 : 0)); // glow level 14 when powered
        // Starts unpowered, so a new crystal gives light level 0 until setPowered switches it on.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ResonanceCrystalBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        if (type != DungeonsBlockEntities.RESONANCE_CRYSTAL_BLOCK_ENTITY.get()) return null;
        // The side is chosen once, when the ticker is created, so each returned lambda calls only
        // one of the two static tick methods.
        if (level.f_46443_) {
            return (lvl, pos, st, be) -> {
                if (be instanceof ResonanceCrystalBlockEntity crystal) {
                    ResonanceCrystalBlockEntity.clientTick(lvl, pos, st, crystal);
                }
            };
        } else {
            return (lvl, pos, st, be) -> {
                if (be instanceof ResonanceCrystalBlockEntity crystal) {
                    ResonanceCrystalBlockEntity.serverTick(lvl, pos, st, crystal);
                }
            };
        }
    }

    /** Sets the powered state if it differs and notifies the block entity */
    public void setPowered(Level level, BlockPos pos, boolean powered) {
        BlockState st = level.m_8055_(pos);
        // Returns early if a different block sits at pos, because the state there may not have
        // POWERED at all.
        if (st.m_60734_() != this) return;
        // Skips the write and the entity callback when nothing would change. Calling
        // setPowered(true) twice updates and notifies only once.
        if (st.m_61143_(POWERED) == powered) return;

        // The state is written before the block entity is told, so onPowerChanged runs with the
        // new state already in the level.
        level.m_7731_(pos, st.m_61124_(POWERED, powered), 3);

        // inform the block entity of the new power state
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof ResonanceCrystalBlockEntity crystal) {
            crystal.onPowerChanged(powered);
        }
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
