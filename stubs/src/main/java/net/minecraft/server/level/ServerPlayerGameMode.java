// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import standin.Log;

/** What a player does to the world by hand: using items in the air or on blocks, and breaking blocks. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Use in the air: the held item's use, unless it is cooling down; the hand gets the resulting stack. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // No Forge right-click event is posted and spectators are not turned away, both of which
        // the Forge-patched useItem does.
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        String used = stack.toString();
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.m_19095_() != stack) setHand(hand, result.m_19095_());
        Log.info(player.getName() + " used " + used + ": " + result.m_19089_());
        return result.m_19089_();
    }

    /**
     * Use on a block: the block's own use first (skipped while sneaking with an item), then the
     * held item's use on the block.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        BlockPos pos = hit.m_82425_();
        BlockState state = player.m_9236_().m_8055_(pos);
        // Only the hand in use counts here; Minecraft skips the block's use when sneaking with an
        // item in either hand.
        if (!player.m_6144_() || stack.m_41619_()) {
            InteractionResult r = state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, hand, hit);
            if (r.m_19077_()) {
                Log.info(player.getName() + " used block " + state + " at " + pos + ": " + r);
                return r;
            }
        }
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        String used = stack.toString();
        InteractionResult r = stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        Log.info(player.getName() + " used " + used + " on " + state + " at " + pos + ": " + r);
        return r;
    }

    /**
     * Breaks the block unless Forge's break event is canceled; creative players get no drop. A
     * survival player's mining never ends on a block whose destroy time is -1 (bedrock and the like).
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_()) return false;
        if (state.m_60734_().properties().destroyTime < 0 && !player.m_7500_()) {
            Log.info(player.getName() + " cannot break " + state + " at " + pos + ": it is unbreakable");
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) {
            Log.info(player.getName() + " could not break " + state + " at " + pos);
            return false;
        }
        // Goes through the level's destroyBlock, so the held tool takes no wear and no experience
        // drops, unlike Minecraft's destroyBlock.
        return player.m_9236_().m_46961_(pos, !player.m_7500_());
    }

    private void setHand(InteractionHand hand, ItemStack stack) {
        player.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
