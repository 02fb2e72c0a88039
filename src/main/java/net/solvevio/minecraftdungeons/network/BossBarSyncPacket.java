/*
 * A server-to-client message that either registers or removes a boss bar on the client. A null
 * type works as the removal signal, so one packet class covers both actions. Encoding writes the
 * id, then a presence flag, then the type only if it is present.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.bossbar.ClientBossBarHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public class BossBarSyncPacket {

    private final UUID bossBarId;
    /**
     * Null means the client should remove the bar with this id rather than register it.
     */
    @Nullable
    private final ResourceLocation bossBarType;

    public BossBarSyncPacket(UUID bossBarId, @Nullable ResourceLocation bossBarType)
    {
        this.bossBarId = bossBarId;
        this.bossBarType = bossBarType;
    }

    /**
     * The boolean flag comes before the optional type so decode can tell whether a type follows,
     * and the order here must match decode exactly.
     */
    public static void encode(BossBarSyncPacket packet, FriendlyByteBuf buf)
    {
        buf.m_130077_(packet.bossBarId);
        buf.writeBoolean(packet.bossBarType != null);
        if (packet.bossBarType != null)
            buf.m_130085_(packet.bossBarType);
    }

    /**
     * Reads the fields in the same order encode wrote them, and leaves the type null when the flag
     * is false.
     */
    public static BossBarSyncPacket decode(FriendlyByteBuf buf)
    {
        UUID id = buf.m_130259_();
        ResourceLocation type = null;
        if (buf.readBoolean())
            type = buf.m_130281_();
        return new BossBarSyncPacket(id, type);
    }

    public static void handle(BossBarSyncPacket packet, Supplier<NetworkEvent.Context> supplier)
    {
        NetworkEvent.Context context = supplier.get();
        // The work is queued rather than run here, so ClientBossBarHandler is touched on the
        // queued thread and not on the one that received the packet.
        context.enqueueWork(() -> {
            if (packet.bossBarType == null)
                ClientBossBarHandler.removeBossBar(packet.bossBarId);
            else
                ClientBossBarHandler.registerBossBar(packet.bossBarId, packet.bossBarType);
        });
        context.setPacketHandled(true);
    }
}
