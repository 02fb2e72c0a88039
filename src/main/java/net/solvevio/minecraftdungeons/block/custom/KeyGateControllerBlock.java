/*
 * The controller block of a key gate. Placing it builds a wall of gate part blocks around itself,
 * and each part's block entity is given the controller position. The controller's own block entity
 * holds the gate state and the list of parts, and a ticker hands each tick to that entity. Using
 * the controller starts the opening when the player has a key-carrying golem close by; that golem
 * gets KEY_GOLEM_HAPPY played and m_146870_ called on it. Replacing the controller with another
 * block makes its entity run destroyGate, and collision uses one shape while CLOSED and another in
 * every other state.
 */
package net.solvevio.minecraftdungeons.block.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.DungeonsBlocks;
import net.solvevio.minecraftdungeons.block.entity.KeyGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.KeyGatePartBlockEntity;
import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class KeyGateControllerBlock extends BaseEntityBlock {

    /**
     * Facing is kept in the block state; placement fills it in, and m_6402_ reads it to pick the
     * sideways axis of the wall.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public KeyGateControllerBlock(Properties props) {
        super(props);
        // The default state faces NORTH, so a state made without a placement context still has a
        // FACING value.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registering FACING here is what lets the constructor and m_5573_ set it on states.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // When level.f_46443_ is set, use returns SUCCESS at once, without reading the entity or
        // looking for golems.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof KeyGateControllerBlockEntity controller) {
            // A gate that is already OPEN ignores further use, so no golem is looked up or acted
            // on.
            if (controller.getGateState() == KeyGatePartBlock.GateState.OPEN) {
                return InteractionResult.SUCCESS;
            }
            // The gate opens only for a key golem carried by this player nearby
            List<KeyGolemEntity> golems = level.m_6443_(KeyGolemEntity.class,
                    player.m_20191_().m_82400_(2.0),
                    g -> g.isCarryingKey() && g.getCarrier() == player);
            // If several golems match, only the first in the list is used; if none match, nothing
            // happens and the use still reports SUCCESS.
            if (!golems.isEmpty()) {
                KeyGolemEntity golem = golems.get(0);
                // triggerOpen is called on the controller entity before the golem gets its sound
                // and m_146870_, and only one golem is acted on per use.
                controller.triggerOpen();
                golem.m_5496_(DungeonsSounds.KEY_GOLEM_HAPPY.get(), 2.0f, 1.0f);
                golem.m_146870_();
            }
        }
        // SUCCESS is returned on every path, including when no golem matched.
        return InteractionResult.SUCCESS;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each controller gets its own entity, which holds the gate state and part list that the
        // other methods read.
        return new KeyGateControllerBlockEntity(pos, state);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The wall is built only when f_46443_ is false, and only if the controller's entity
        // exists, since every part is registered on it.
        if (level.f_46443_) return;
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof KeyGateControllerBlockEntity controller)) return;

        Direction facing = state.m_61143_(FACING);
        // right is the axis the wall runs along; negative x steps go the other way along the same
        // axis.
        Direction right = facing.m_122427_();
        Direction left = facing.m_122428_();

        // Fill a 7 wide, 3 high wall of gate parts centred on the controller
        for (int y = 0; y < 3; y++) {
            // x from -3 to 3 gives seven columns, and each part's COLUMN is x + 3, so columns run
            // 0 to 6 with the controller's column at 3. For example, x = -3 becomes COLUMN 0 and x
            // = 3 becomes COLUMN 6.
            for (int x = -3; x <= 3; x++) {
                BlockPos target = pos.m_5484_(right, x).m_6630_(y);
                // The controller's own spot (x = 0, y = 0) is skipped, so the 7 by 3 wall holds 20
                // parts.
                if (target.equals(pos)) continue;

                // m_46961_ is applied to each target before the part is set, so whatever was there
                // is replaced.
                level.m_46961_(target, true);

                BlockState partState = DungeonsBlocks.KEY_GATE_PART.get()
                        .m_49966_()
                        .m_61124_(KeyGatePartBlock.COLUMN, x + 3);

                level.m_7731_(target, partState, 3);

                // The part's entity is read back right after the state is set so it can store the
                // controller position, which the part block uses on use and on removal.
                BlockEntity partBE = level.m_7702_(target);
                if (partBE instanceof KeyGatePartBlockEntity part) {
                    part.setControllerPos(pos);
                }

                // Every target is recorded on the controller, even when no part entity was found
                // there.
                controller.addPart(target);
            }
        }
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState state) {
        // The controller uses ENTITYBLOCK_ANIMATED, while the part blocks use INVISIBLE.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (level.f_46443_) {
            return;
        }
        // destroyGate runs only when the block itself changes; a new state of the same block, such
        // as another FACING, leaves the gate standing.
        if (!state.m_60734_().equals(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof KeyGateControllerBlockEntity controller) {
                controller.destroyGate();
            }
        }
        // The parent call comes after destroyGate, which needs to read the controller entity
        // first.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // When f_46443_ is set there is no ticker; otherwise the lambda goes to m_152132_ along
        // with type and KEY_GATE.
        return level.f_46443_ ? null : m_152132_(type, DungeonsBlockEntities.KEY_GATE.get(),
                (lvl, pos, st, be) -> KeyGateControllerBlockEntity.tick(lvl, pos, st, (KeyGateControllerBlockEntity) be));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision reads the gate state from the entity; if no controller entity is found, the
        // block gets the m_83144_ shape.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof KeyGateControllerBlockEntity controller) {
            // Any state other than CLOSED, including both opening stages, gives the m_83040_
            // shape.
            if (controller.getGateState() != KeyGatePartBlock.GateState.CLOSED) {
                return Shapes.m_83040_();
            }
        }
        return Shapes.m_83144_();
    }
}
