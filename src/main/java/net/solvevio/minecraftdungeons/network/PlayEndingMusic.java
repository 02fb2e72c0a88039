/*
 * Tells the client to end the current music and play a single given track once.
 */
package net.solvevio.minecraftdungeons.network;

import java.util.function.Supplier;

import net.solvevio.minecraftdungeons.client.ClientBossMusic;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class PlayEndingMusic {

    private final ResourceLocation victory;

    public PlayEndingMusic(ResourceLocation victory){
        this.victory = victory;
    }

    public static void encode(PlayEndingMusic msg, FriendlyByteBuf buffer) {
        buffer.m_130085_(msg.victory);
    }

    public static PlayEndingMusic decode(FriendlyByteBuf buffer) {
        return new PlayEndingMusic(buffer.m_130281_());
    }

    public static void handle(PlayEndingMusic msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Stopping first means the one-shot track doesn't overlap music that is still playing.
            ClientBossMusic.stopMusic();
            ClientBossMusic.playOnce(msg.victory);
        });
        ctx.get().setPacketHandled(true);
    }
}
