/*
 * Network message that carries a boss splash's two strings and two colours. encode writes the
 * title, the subtitle and then both colours, and decode reads them back in that same order. handle
 * queues a BossIntroSplashOverlay.show call with those values and marks the packet handled.
 */
package net.solvevio.minecraftdungeons.client.bossSplash;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShowBossSplashPacket {
    public final String title;
    public final String subtitle;
    public final int titleColor;
    public final int subtitleColor;

    public ShowBossSplashPacket(String title, String subtitle, int titleColor, int subtitleColor) {
        this.title = title;
        this.subtitle = subtitle;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }

    /**
     * Field order here must match decode exactly, or the strings and ints are read misaligned.
     */
    public static void encode(ShowBossSplashPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.title);
        buf.m_130070_(msg.subtitle);
        buf.writeInt(msg.titleColor);
        buf.writeInt(msg.subtitleColor);
    }

    public static ShowBossSplashPacket decode(FriendlyByteBuf buf) {
        return new ShowBossSplashPacket(
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readInt(),
                buf.readInt()
        );
    }

    /**
     * show runs inside enqueueWork instead of on the calling thread, yet the packet is marked
     * handled at once; a splash that arrives while one is showing is silently dropped by show.
     */
    public static void handle(ShowBossSplashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                net.solvevio.minecraftdungeons.client.bossSplash.BossIntroSplashOverlay.show(
                        msg.title, msg.subtitle, msg.titleColor, msg.subtitleColor
                )
        );
        ctx.get().setPacketHandled(true);
    }
}
