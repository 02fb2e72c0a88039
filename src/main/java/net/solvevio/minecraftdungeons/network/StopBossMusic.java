/*
 * A message with no data that asks the client to fade out the boss music.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.ClientBossMusic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StopBossMusic {

    /**
     * There are no fields, so encode writes nothing and decode reads nothing before returning a
     * new instance.
     */
    public static void encode(StopBossMusic msg, FriendlyByteBuf buffer) {
    }

    public static StopBossMusic decode(FriendlyByteBuf buffer) {
        return new StopBossMusic();
    }

    public static void handle(StopBossMusic msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientBossMusic.fadeOutMusic();
        });
        ctx.get().setPacketHandled(true);
    }
}
