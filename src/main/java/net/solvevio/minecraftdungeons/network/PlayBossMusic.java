/*
 * Tells the client to start a boss theme named by a resource location. The message also carries an
 * entity id, which goes over the wire next to the theme.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.ClientBossMusic;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class PlayBossMusic {

    private final int entityId;
    private final ResourceLocation theme;

    public PlayBossMusic(int entityId, ResourceLocation theme) {
        this.entityId = entityId;
        this.theme = theme;
    }

    /**
     * Writes the int before the location, the same order decode reads them.
     */
    public static void encode(PlayBossMusic msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.m_130085_(msg.theme);
    }

    public static PlayBossMusic decode(FriendlyByteBuf buf) {
        return new PlayBossMusic(buf.readInt(), buf.m_130281_());
    }

    public static void handle(PlayBossMusic msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            // Nothing happens while f_91073_ is null, so a packet that arrives too early has no
            // effect.
            if (minecraft.f_91073_ == null) return;

            // This call on the m_91397_ object runs before the boss theme starts, so the order of
            // these two lines matters.
            minecraft.m_91397_().m_120186_();
            ClientBossMusic.playBossMusic(msg.theme);
        });
        ctx.get().setPacketHandled(true);
    }
}
