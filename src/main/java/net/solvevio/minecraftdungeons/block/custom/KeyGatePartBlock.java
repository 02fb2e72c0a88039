/*
 * One cell of the key gate wall. Its block state carries COLUMN, its place along the wall, and
 * STATE, a GateState, and collision is picked from both. Each part's block entity stores the
 * controller position, and use and removal go through it to reach the controller. Use starts the
 * opening when the player has a key-carrying golem nearby, and replacing a part with another block
 * makes the controller run destroyGate for the whole gate. The part itself is never drawn.
 */
package net.solvevio.minecraftdungeons.block.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.entity.KeyGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.KeyGatePartBlockEntity;
import net.solvevio.minecraftdungeons.entity.custom.key_golem.KeyGolemEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class KeyGatePartBlock extends Block implements EntityBlock {

    /**
     * The 0 to 6 range matches the x + 3 values the controller writes for x from -3 to 3; column 3
     * is the middle.
     */
    public static final IntegerProperty COLUMN = IntegerProperty.m_61631_("column", 0, 6);

    /**
     * STATE drives the collision choice below, and it defaults to CLOSED.
     */
    public static final EnumProperty<GateState> STATE = EnumProperty.m_61587_("state", GateState.class);

    public KeyGatePartBlock(Properties props) {
        super(props);
        // The default is column 0 and CLOSED, so a part set without explicit values gets the
        // m_83144_ collision shape.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(COLUMN, 0)
                .m_61124_(STATE, GateState.CLOSED));
    }

    /**
     * The stages run in order from CLOSED through two opening stages to OPEN; the same enum is the
     * part's STATE property and the value the controller entity reports.
     */
    public enum GateState implements StringRepresentable {
        CLOSED("closed"),
        OPENING_STAGE_1("opening_stage_1"),
        OPENING_STAGE_2("opening_stage_2"),
        OPEN("open");

        /**
         * name is the lowercase text that m_7912_ returns for the state property.
         */
        private final String name;

        GateState(String name) {
            this.name = name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof KeyGatePartBlockEntity part) {
            BlockPos controllerPos = part.getControllerPos();
            // A part whose entity has no controller position does nothing on use.
            if (controllerPos == null) return InteractionResult.SUCCESS;
            BlockEntity controllerBE = level.m_7702_(controllerPos);
            if (controllerBE instanceof KeyGateControllerBlockEntity controller) {
                if (controller.getGateState() == GateState.OPEN) {
                    return InteractionResult.SUCCESS;
                }
                // This is the same check as on the controller block: the first nearby golem
                // carrying a key for this player starts the opening, and any others are left
                // alone.
                List<KeyGolemEntity> golems = level.m_6443_(KeyGolemEntity.class,
                        player.m_20191_().m_82400_(2.0),
                        g -> g.isCarryingKey() && g.getCarrier() == player);
                if (!golems.isEmpty()) {
                    KeyGolemEntity golem = golems.get(0);
                    controller.triggerOpen();
                    golem.m_5496_(DungeonsSounds.KEY_GOLEM_HAPPY.get(), 2.0f, 1.0f);
                    golem.m_146870_();
                }
            }
        }
        return InteractionResult.SUCCESS;
    }

    // The gate opens from the middle column outwards, one stage at a time
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        GateState gateState = state.m_61143_(STATE);
        int column = state.m_61143_(COLUMN);
        // CLOSED gives m_83144_ for all seven columns.
        if (gateState == GateState.CLOSED) {
            return Shapes.m_83144_();
        } else if (gateState == GateState.OPENING_STAGE_1) {
            // In stage 1, only the middle column 3 gets m_83040_.
            if (column == 3) {
                return Shapes.m_83040_();
            } else {
                return Shapes.m_83144_();
            }
        } else {
            // From stage 2 on, columns 2 to 4 get m_83040_ and the outer four (0, 1, 5, 6) keep
            // m_83144_; OPEN gives the same shapes as stage 2, so the outer columns never leave
            // their CLOSED shape.
            VoxelShape shape = (column >= 2 && column <= 4) ? Shapes.m_83040_() : Shapes.m_83144_();
            if (gateState == GateState.OPENING_STAGE_2) {
                return shape;
            } else if (gateState == GateState.OPEN) {
                return shape;
            } else {
                return Shapes.m_83144_();
            }
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Every part gets its own entity to hold the controller position.
        return new KeyGatePartBlockEntity(pos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered for the constructor's default state and the
        // controller's COLUMN value to take effect.
        builder.m_61104_(COLUMN, STATE);
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (level.f_46443_) {
            return;
        }
        // Only a change to a different block counts; a STATE or COLUMN change on the same block
        // leaves the gate standing.
        if (!state.m_60734_().equals(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof KeyGatePartBlockEntity part) {
                BlockPos controllerPos = part.getControllerPos();
                // A part with no stored controller, or whose controller entity is gone, is removed
                // without affecting any other part.
                if (controllerPos != null) {
                    BlockEntity controllerBE = level.m_7702_(controllerPos);
                    if (controllerBE instanceof KeyGateControllerBlockEntity controller) {
                        // Removing any one part brings down the whole gate through the controller.
                        controller.destroyGate();
                    }
                }
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only when f_46443_ is false and type equals KEY_GATE; in every
        // other case the result is null.
        return level.f_46443_ ? null : (type == DungeonsBlockEntities.KEY_GATE.get())
                ? ((lvl, pos, st, be) -> KeyGateControllerBlockEntity.tick(lvl, pos, st, (KeyGateControllerBlockEntity) be))
                : null;
    }

}
