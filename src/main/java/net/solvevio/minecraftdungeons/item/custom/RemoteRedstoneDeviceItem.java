/*
 * A remote that links to a RemoteRedstoneReceiver block and toggles that receiver's powered state
 * from a distance. Using it on a block, the UseOnContext override, stores the position and the
 * dimension id in the stack tag and resets Active to false. Using it in the air flips Active and
 * pushes the new value to the receiver's block entity. In both overrides the client only returns a
 * result, and the server does the work. The tooltip reads the same tag to show the link and the
 * state.
 */
package net.solvevio.minecraftdungeons.item.custom;

import java.util.List;

import net.solvevio.minecraftdungeons.block.custom.RemoteRedstoneReceiver;
import net.solvevio.minecraftdungeons.block.entity.RemoteRedstoneReceiverBlockEntity;
import net.solvevio.minecraftdungeons.sound.DungeonsSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class RemoteRedstoneDeviceItem extends Item {
    /**
     * NBT keys shared by every helper below. The position is stored as one packed long.
     */
    private static final String TAG_POS = "TargetPos";
    private static final String TAG_DIM = "TargetDim";
    private static final String TAG_ACTIVE = "Active";

    public RemoteRedstoneDeviceItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // The client reports success without touching the tag, and the server does the linking.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockPos pos = ctx.m_8083_();
        ItemStack stack = ctx.m_43722_();

        // Must be right-clicking on your receiver block
        if (!(level.m_8055_(pos).m_60734_() instanceof RemoteRedstoneReceiver)) {
            ctx.m_43723_().m_5661_(Component.m_237113_("This is not a Redstone Receiver."), true);
            level.m_5594_(null, pos, DungeonsSounds.REDSTONE_GOLEM_DEATH_PULSE.get(), SoundSource.BLOCKS, 1.0f, 2f);
            return InteractionResult.FAIL;
        }

        // Linking always starts in the OFF state, even if the previous link was ON.
        saveTarget(stack, pos, level);
        setActive(stack, false);
        ctx.m_43723_().m_5661_(Component.m_237113_("Linked to block at " + pos.m_123344_()), true);

        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        // Without a stored position, the use fails with a low-pitched click and nothing is
        // toggled.
        if (!hasTarget(stack)) {
            player.m_5661_(Component.m_237113_("No block linked."), true);
            level.m_6269_(null, player, SoundEvents.f_12088_, SoundSource.BLOCKS, 1.0f, 0f);
            return InteractionResultHolder.m_19100_(stack);
        }

        // The flag is flipped in the tag before the receiver is told. The stack therefore records
        // the new state even if the receiver is gone and triggerRedstone returns early.
        boolean newState = !isActive(stack);
        setActive(stack, newState);

        triggerRedstone(level, stack, newState);

        player.m_5661_(Component.m_237113_(newState ? "Redstone ON" : "Redstone OFF"), true);
        // Success plays the same click as failure, but at pitch 2 instead of 0.
        level.m_6269_(null, player, SoundEvents.f_12088_, SoundSource.BLOCKS, 1.0f, 2f);
        return InteractionResultHolder.m_19090_(stack);
    }

    private void triggerRedstone(Level level, ItemStack stack, boolean active) {
        // Does nothing if the position is unset, the block there is no longer a receiver, or its
        // block entity is not a RemoteRedstoneReceiverBlockEntity.
        BlockPos pos = getTargetPos(stack);
        if (pos == null) return;
        if (!(level.m_8055_(pos).m_60734_() instanceof RemoteRedstoneReceiver)) return;

        // If BlockEntity exists, mark it as "powered"
        if (level.m_7702_(pos) instanceof RemoteRedstoneReceiverBlockEntity receiver) {
            receiver.setPowered(active);
        }
    }

    private void saveTarget(ItemStack stack, BlockPos pos, Level level) {
        CompoundTag tag = stack.m_41784_();
        // m_121878_ packs x, y and z into one long. getTargetPos unpacks it with
        // BlockPos.m_122022_.
        tag.m_128356_(TAG_POS, pos.m_121878_());
        tag.m_128359_(TAG_DIM, level.m_46472_().m_135782_().toString());
    }

    private boolean hasTarget(ItemStack stack) {
        // Checking m_41782_ first means a stack with no tag at all counts as unlinked instead of
        // being read.
        return stack.m_41782_() && stack.m_41783_().m_128441_(TAG_POS);
    }

    private BlockPos getTargetPos(ItemStack stack) {
        if (!hasTarget(stack)) return null;
        // Returns null whenever hasTarget is false. Callers check for that before using the
        // position.
        return BlockPos.m_122022_(stack.m_41783_().m_128454_(TAG_POS));
    }

    private boolean isActive(ItemStack stack) {
        // A missing tag or a missing key both read as OFF.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_ACTIVE);
    }

    private void setActive(ItemStack stack, boolean active) {
        stack.m_41784_().m_128379_(TAG_ACTIVE, active);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        if (hasTarget(stack)) {
            BlockPos pos = getTargetPos(stack);
            // hasTarget was checked just above, so getTargetPos cannot return null here.
            assert pos != null;
            tooltip.add(Component.m_237113_("Linked to: " + pos.m_123344_()).m_130940_(ChatFormatting.DARK_GRAY));
            // The status line shows the flag stored on the stack, not the receiver's current
            // state.
            tooltip.add(Component.m_237113_("Status: " + (isActive(stack) ? "ON" : "OFF")).m_130940_(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.m_237113_("Not linked"));
        }
    }
}
