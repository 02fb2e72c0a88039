/*
 * A controller block for a gate three blocks tall. The controller sits at the bottom, and when it
 * is placed it fills the two blocks above it with AmbushGatePartBlock parts in the CLOSED state.
 * Each part's entity stores the controller position, and the controller entity records each part
 * position through addPart, so each side can find the other. Removing the controller, or any
 * linked part, calls destroyGate on the controller entity. When level.f_46443_ is false, a ticker
 * drives AmbushGateControllerBlockEntity.tick. The controller's collision follows the entity's
 * gate state and is solid only while that state is CLOSED.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.AmbushGatePartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class AmbushGateControllerBlock extends BaseEntityBlock {
    /**
     * The facing property this block adds to its state definition. The constructor defaults it to
     * NORTH.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public AmbushGateControllerBlock(BlockBehaviour.Properties props) {
        super(props);
        // The default state fixes FACING to NORTH, so the block has a defined facing before
        // placement sets a real one.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // Checks y+1 and y+2 above the clicked position. If either block fails the m_60629_ check
        // against this placement context, null is returned and no block is placed, so the later
        // part placement never overwrites those positions.
        for (int y = 1; y <= 2; y++) {
            if (!level.m_8055_(pos.m_6630_(y)).m_60629_(context)) return null;
        }
        // The stored facing is the context direction passed through m_122424_.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new AmbushGateControllerBlockEntity(blockPos, blockState);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // All part setup is skipped when level.f_46443_ is true, so parts and links are created
        // only in the other case.
        if (level.f_46443_) return;
        BlockEntity be = level.m_7702_(pos);

        if (be instanceof AmbushGateControllerBlockEntity controller) {
            // The loop runs for y = 1 and y = 2, placing parts at the same two positions the
            // placement check cleared. Each part starts in CLOSED, so it blocks movement at once.
            for (int y = 1; y <= 2; y++) {
                BlockPos target = pos.m_6630_(y);
                BlockState partState = DungeonsBlocks.AMBUSH_GATE_PART.get().m_49966_()
                        .m_61124_(AmbushGatePartBlock.STATE, AmbushGatePartBlock.GateState.CLOSED);
                level.m_7731_(target, partState, 3);

                // The part entity is read back right after m_7731_ so it can be linked to this
                // controller. If it is not a part entity, it stays unlinked.
                BlockEntity partBE = level.m_7702_(target);
                if (partBE instanceof AmbushGatePartBlockEntity part) {
                    part.setControllerPos(pos);
                    part.m_6596_();
                }

                // addPart runs even when the part entity lookup failed, so the controller always
                // records both positions.
                controller.addPart(target);
            }

            // Called once after both parts are recorded.
            controller.m_6596_();
        }
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the normal block model, so what appears on screen comes from
        // a block entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (level.f_46443_) return;

        // destroyGate runs only when the block at pos becomes a different block. A change to
        // another state of this same block leaves the gate intact.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity be = level.m_7702_(pos);

            if (be instanceof AmbushGateControllerBlockEntity controller) {
                controller.destroyGate();
            }
        }

        // The super call comes after destroyGate so the controller entity is still readable when
        // the gate is torn down.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when level.f_46443_ is true. m_152132_ returns the lambda only
        // when the requested type is AMBUSH_GATE, which is what makes the cast to
        // AmbushGateControllerBlockEntity hold.
        return level.f_46443_ ? null : m_152132_(type,
                DungeonsBlockEntities.AMBUSH_GATE.get(),
                (level1, pos, state1, blockEntity) -> AmbushGateControllerBlockEntity.tick(level1, pos, state1, (AmbushGateControllerBlockEntity) blockEntity));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision is read from the entity's gate state, not from this block's own state. With no
        // controller entity present, the shape falls through to m_83144_.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof AmbushGateControllerBlockEntity controller) {
            // Any state other than CLOSED returns m_83040_, which covers OPENING_STAGE_1,
            // OPENING_STAGE_2 and OPEN.
            if (controller.getGateState() != AmbushGatePartBlock.GateState.CLOSED) {
                return Shapes.m_83040_();
            }
        }

        return Shapes.m_83144_();
    }
}
