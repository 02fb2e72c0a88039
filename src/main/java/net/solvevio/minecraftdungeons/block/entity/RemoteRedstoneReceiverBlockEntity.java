/*
 * Holds a powered flag for a remote redstone receiver block and mirrors it into the block's
 * POWERED property. setPowered is the only method that changes the flag after load. Each real
 * change updates the block state with flag 3, plays an on or off sound, calls m_46672_ with the
 * block, and marks the entity. The flag is saved and loaded under "Powered".
 */
package net.solvevio.minecraftdungeons.block.entity;

import net.solvevio.minecraftdungeons.block.DungeonsBlockEntities;
import net.solvevio.minecraftdungeons.block.custom.RemoteRedstoneReceiver;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RemoteRedstoneReceiverBlockEntity extends BlockEntity {
    private boolean powered = false;

    public RemoteRedstoneReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(DungeonsBlockEntities.REMOTE_REDSTONE_RECEIVER_BE.get(), pos, state);
    }

    public void setPowered(boolean powered) {
        // A call with the current value returns before any block update or sound, so repeated
        // calls cost nothing.
        if (this.powered == powered) return;
        this.powered = powered;

        // Without a level only the field changes, and the entity is still marked below.
        if (f_58857_ != null) {
            BlockState state = m_58900_();

            f_58857_.m_7731_(f_58858_, state.m_61124_(RemoteRedstoneReceiver.POWERED, powered), 3);

            // The sound follows the new value: the activate sound for true and the deactivate
            // sound for false, both at volume 1.7 and pitch 2.
            if (powered)
                f_58857_.m_5594_(null, f_58858_, DungeonsSounds.REDSTONE_RECEIVER_ACTIVATE.get(), SoundSource.BLOCKS, 1.7f, 2f);
            else
                f_58857_.m_5594_(null, f_58858_, DungeonsSounds.REDSTONE_RECEIVER_DEACTIVATE.get(), SoundSource.BLOCKS, 1.7f, 2f);

            f_58857_.m_46672_(f_58858_, state.m_60734_());
        }

        m_6596_();
    }

    public boolean isPowered() {
        return powered;
    }

    /**
     * Does nothing; the receiver's flag changes only through setPowered.
     */
    public void tick() {}

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Powered", powered);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads back the flag written under "Powered" by the save method above.
        powered = tag.m_128471_("Powered");
    }
}
