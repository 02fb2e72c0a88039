// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The server's side of a connected player; its game mode handles what the player does to the world. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, BlockPos pos, float yRot, String name) {
        super(level, pos, yRot, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** Forge's player tick events around the tick; every carried stack gets its inventory tick. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        Inventory inventory = this.getInventory();
        for (int slot = 0; slot < Inventory.SIZE; slot++) {
            tickStack(inventory.getItem(slot), slot, slot == inventory.selected);
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Passes the slot's ordinal as the index (offhand 1, feet 2 up to head 5), where
            // Minecraft's inventory tick gives armor 0 to 3 and the offhand 0.
            if (slot != EquipmentSlot.MAINHAND) tickStack(this.m_6844_(slot), slot.ordinal(), false);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private void tickStack(ItemStack stack, int slot, boolean selected) {
        if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, this.m_9236_(), this, slot, selected);
    }
}
