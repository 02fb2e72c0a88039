/*
 * Defines a stateless block that emits light level 13, is drawn by its TempleBrazierEntity instead
 * of a static model, and ticks that entity through TempleBrazierEntity::tick.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.TempleBrazierEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TempleBrazier extends BaseEntityBlock {

    public TempleBrazier(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TempleBrazierEntity(pos, state);
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public int getLightEmission(BlockState pState, BlockGetter pGetter, BlockPos pPos) {
        // Constant for every state and position, since the block has no properties that could vary
        // it.
        return 13;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Leaves the type comparison to the inherited m_152132_, with TEMPLE_BRAZIER_BE as the
        // expected type. Unlike the other blocks here there is no side check, so the same tick
        // method is handed out for client and server levels.
        return m_152132_(type, DungeonsBlockEntities.TEMPLE_BRAZIER_BE.get(), TempleBrazierEntity::tick);
    }
}
