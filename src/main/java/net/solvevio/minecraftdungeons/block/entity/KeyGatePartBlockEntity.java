/*
 * Holds the position of the key gate controller that bound this part, and keeps it across save and
 * load.
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class KeyGatePartBlockEntity extends BlockEntity {

    /**
     * Null until the controller's scan binds this part or a position is loaded.
     */
    private BlockPos controllerPos;

    public KeyGatePartBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.KEY_GATE_PART.get(), pos, state);
    }

    public void setControllerPos(BlockPos pos) {
        this.controllerPos = pos;
    }

    public BlockPos getControllerPos() {
        return controllerPos;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Packed into one long with m_121878_ and written only when set, so an unbound part saves
        // no "controller" key.
        if (controllerPos != null) {
            tag.m_128356_("controller", controllerPos.m_121878_());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Without the key, the field keeps its current value.
        if (tag.m_128441_("controller")) {
            controllerPos = BlockPos.m_122022_(tag.m_128454_("controller"));
        }
    }
}
