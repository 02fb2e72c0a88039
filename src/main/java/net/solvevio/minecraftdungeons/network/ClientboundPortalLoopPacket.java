/*
 * Tells the client to start or stop a looping portal sound for one portal, keyed by a UUID. The
 * client looks up sounds by that id, so a later packet with the same id and active false stops the
 * matching loop.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.sound.PortalLoopSoundManager;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundPortalLoopPacket {

    private final UUID portalId;
    private final BlockPos center;
    private final boolean active;

    public ClientboundPortalLoopPacket(UUID portalId, BlockPos center, boolean active)
    {
        this.portalId = portalId;
        this.center = center;
        this.active = active;
    }

    /**
     * Serves as the decoder, registered as the constructor reference, and reads the UUID, position
     * and flag in the same order encode writes them.
     */
    public ClientboundPortalLoopPacket(FriendlyByteBuf buf)
    {
        this.portalId = buf.m_130259_();
        this.center = buf.m_130135_();
        this.active = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf)
    {
        buf.m_130077_(portalId);
        buf.m_130064_(center);
        buf.writeBoolean(active);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx)
    {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If f_91073_ is still null on the client, the packet is dropped and no sound state
            // changes.
            if (mc.f_91073_ == null) return;

            // When active is true the center is passed along, but a stop needs only the id.
            if (active) {
                PortalLoopSoundManager.start(portalId, center);
            } else {
                PortalLoopSoundManager.stop(portalId);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
