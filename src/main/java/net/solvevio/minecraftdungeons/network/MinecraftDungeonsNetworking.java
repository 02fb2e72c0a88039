/*
 * Sets up the mod's single network channel and registers every message type the code sends. Each
 * registration pairs a class with its encoder, decoder and handler and takes the next number from
 * a shared counter. Messages are sent to one player through sendToClient.
 */
package net.solvevio.minecraftdungeons.network;

import net.solvevio.minecraftdungeons.client.bossSplash.ShowBossSplashPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class MinecraftDungeonsNetworking {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version checks compare against "1", so a peer that reports any other version is
     * refused.
     */
    public static final SimpleChannel INSTANCE =
            NetworkRegistry.newSimpleChannel(
                    ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "main"),
                    () -> PROTOCOL_VERSION,
                    PROTOCOL_VERSION::equals,
                    PROTOCOL_VERSION::equals
            );

    /**
     * This supplies each message's number in registration order, so the numbers depend only on
     * that order.
     */
    private static int id = 0;

    /**
     * Both sides must register the same classes in the same order, because each number is taken
     * from its position in the list. Inserting a message in the middle renumbers every one after
     * it.
     */
    public static void register(){
        INSTANCE.registerMessage(id++, PlayBossMusic.class,
                PlayBossMusic::encode,
                PlayBossMusic::decode,
                PlayBossMusic::handle);

        INSTANCE.registerMessage(id++, StopBossMusic.class,
                StopBossMusic::encode,
                StopBossMusic::decode,
                StopBossMusic::handle);

        INSTANCE.registerMessage(id++, PlayEndingMusic.class,
                PlayEndingMusic::encode,
                PlayEndingMusic::decode,
                PlayEndingMusic::handle);

        INSTANCE.registerMessage(id++, ShowBossSplashPacket.class,
                ShowBossSplashPacket::encode,
                ShowBossSplashPacket::decode,
                ShowBossSplashPacket::handle);

        INSTANCE.registerMessage(id++, ScreenShake.class,
                ScreenShake::encode, ScreenShake::decode, ScreenShake::handle);

        // This class uses instance methods for encode and handle and its buffer constructor as the
        // decoder, unlike the static methods used by the others.
        INSTANCE.registerMessage(id++, ClientboundPortalLoopPacket.class,
                ClientboundPortalLoopPacket::encode,
                ClientboundPortalLoopPacket::new,
                ClientboundPortalLoopPacket::handle);

        INSTANCE.registerMessage(id++, BossBarSyncPacket.class,
                BossBarSyncPacket::encode,
                BossBarSyncPacket::decode,
                BossBarSyncPacket::handle);
    }

    /**
     * The player must really be a ServerPlayer, because the supplier casts it before the channel
     * can pick a target.
     */
    public static void sendToClient(Player player, Object msg) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), msg);
    }

}
