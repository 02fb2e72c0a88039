/*
 * The block used for each upper segment of the ambush gate. It draws nothing itself, and its
 * collision comes from its own STATE property, separate from the gate state held by the controller
 * entity. Its entity holds the controller position set by AmbushGateControllerBlock on placement.
 * Removing a part looks up that controller and calls destroyGate, so losing any one segment tears
 * down the whole gate.
 */
package net.solvevio.minecraftdungeons.block.custom;

import net.solvevio.minecraftdungeons.block.entity.AmbushGateControllerBlockEntity;
import net.solvevio.minecraftdungeons.block.entity.AmbushGatePartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class AmbushGatePartBlock extends Block implements EntityBlock {
    /**
     * The property values are the four GateState constants, named by the strings their m_7912_
     * returns.
     */
    public static final EnumProperty<GateState> STATE = EnumProperty.m_61587_("state", GateState.class);

    public AmbushGatePartBlock(BlockBehaviour.Properties props) {
        super(props);
        // New parts default to CLOSED, so an unlinked part is solid until its STATE changes.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(STATE, GateState.CLOSED));
    }

    /**
     * The constants run in order: CLOSED, then two opening stages, then OPEN. Only CLOSED is
     * treated as solid, by both this block and the controller.
     */
    public enum GateState implements StringRepresentable {
        CLOSED("closed"),
        OPENING_STAGE_1("opening_stage_1"),
        OPENING_STAGE_2("opening_stage_2"),
        OPEN("open");

        /**
         * The lowercase name used as the property value; these strings must stay unique across the
         * constants.
         */
        private final String name;

        GateState(String name) {
            this.name = name;
        }

        @Override
        public @NotNull String m_7912_() {
            return this.name;
        }
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Access the state property from the BlockState parameter
        if (state.m_61143_(STATE) == GateState.CLOSED) {
            // Only CLOSED gives m_83144_, so both opening stages already let entities through.
            return Shapes.m_83144_(); // Solid when closed
        } else {
            return Shapes.m_83040_(); // Walk-through when open/opening
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each part gets its own entity, which stores the controller position.
        return new AmbushGatePartBlockEntity(pos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE);
    }

    @NotNull
    @Override
    public RenderShape m_7514_(BlockState state) {
        // INVISIBLE means no model is drawn for the part block itself.
        return RenderShape.INVISIBLE;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Nothing happens when level.f_46443_ is true.
        if (level.f_46443_) return;

        // As in the controller, only replacement by a different block triggers teardown.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity be = level.m_7702_(pos);

            if (be instanceof AmbushGatePartBlockEntity part) {
                // controllerPos can be null for a part that was never linked, for example one
                // placed on its own. In that case removal affects nothing else.
                BlockPos controllerPos = part.getControllerPos();
                if (controllerPos != null) {
                    // If the controller position no longer holds a controller entity, the
                    // instanceof check fails and nothing further happens.
                    BlockEntity controllerBE = level.m_7702_(controllerPos);

                    if (controllerBE instanceof AmbushGateControllerBlockEntity controller) {
                        controller.destroyGate();
                    }
                }
            }
        }

        // Runs after the controller lookup so this part's entity is still readable while the gate
        // is torn down.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
