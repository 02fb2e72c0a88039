/*
 * Decides on the server which boss theme each player hears and sends that player's client start,
 * stop or victory packets. ACTIVE_BOSS records the boss whose theme is playing, and VICTORY_TIMER
 * counts down victory music. playVictory moves a player from the first map to the second. tick()
 * counts the second map down and, when an entry ends, hands the player back to StructureManager.
 * Logout clears both maps.
 */
package net.solvevio.minecraftdungeons.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.client.structure.StructureManager;
import net.solvevio.minecraftdungeons.entity.utilities.DungeonsBoss;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.network.PlayBossMusic;
import net.solvevio.minecraftdungeons.network.PlayEndingMusic;
import net.solvevio.minecraftdungeons.network.StopBossMusic;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BossMusicManager {

    /**
     * Maps a player UUID to a boss entity UUID. It holds at most one boss per player, so a newer
     * theme overwrites the entry.
     */
    private static final Map<UUID, UUID> ACTIVE_BOSS = new HashMap<>();
    private static final Map<UUID, Integer> VICTORY_TIMER = new HashMap<>();

    /**
     * Counted in tick() calls. An entry goes 160, 159, … and is removed on the 160th call, when 1
     * − 1 = 0.
     */
    private static final int VICTORY_LENGTH = 160;

    public static void startBossMusic(ServerPlayer player, Entity entity) {

        if (!(entity instanceof DungeonsBoss boss)) return;

        UUID playerId = player.m_20148_();

        // victory music is playing → ignore everything
        if (VICTORY_TIMER.containsKey(playerId)) return;

        // check current boss
        UUID currentId = ACTIVE_BOSS.get(playerId);

        // If the stored UUID no longer resolves to a DungeonsBoss, both checks are skipped and the
        // new boss takes over.
        if (currentId != null) {

            Entity current = player.m_284548_().m_8791_(currentId);

            if (current instanceof DungeonsBoss currentBoss) {

                if (currentBoss.getThemePriority() > boss.getThemePriority()) {
                    return; // keep higher-priority boss
                }

                // On equal priority, the current theme stays only while the current entity passes
                // its m_6084_ check. A strictly higher new priority always replaces it.
                if (currentBoss.getThemePriority() == boss.getThemePriority() &&
                        current.m_6084_()) {
                    return;
                }
            }
        }

        MinecraftDungeonsNetworking.sendToClient(player,
                new PlayBossMusic(entity.m_19879_(), boss.getBossTheme()));

        // Stored after the packet is sent, so the map names the boss whose theme was last sent to
        // this player.
        ACTIVE_BOSS.put(playerId, entity.m_20148_());
    }

    public static void stopBossMusic(ServerPlayer player, Entity entity) {

        if (!(entity instanceof DungeonsBoss)) return;

        UUID playerId = player.m_20148_();
        UUID current = ACTIVE_BOSS.get(playerId);

        if (current == null) return;

        // Only the boss tracked for this player can stop the music. Calls for any other boss are
        // ignored.
        if (!current.equals(entity.m_20148_())) return;

        MinecraftDungeonsNetworking.sendToClient(player, new StopBossMusic());

        ACTIVE_BOSS.remove(playerId);
    }

    public static void playVictory(ServerPlayer player, Entity entity) {

        if (!(entity instanceof DungeonsBoss boss)) return;

        UUID playerId = player.m_20148_();

        if (!entity.m_20148_().equals(ACTIVE_BOSS.get(playerId))) return;

        MinecraftDungeonsNetworking.sendToClient(player,
                new PlayEndingMusic(boss.getVictoryTheme()));

        ACTIVE_BOSS.remove(playerId);
        // While this entry exists, startBossMusic returns early and isThemeLocked stays true.
        VICTORY_TIMER.put(playerId, VICTORY_LENGTH);
    }

    public static void tick(ServerLevel level) {

        Iterator<Map.Entry<UUID, Integer>> it = VICTORY_TIMER.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<UUID, Integer> entry = it.next();

            int time = entry.getValue() - 1;

            if (time <= 0) {

                UUID playerId = entry.getKey();
                // Finds the player by UUID through the server's player list. A player who is not
                // found just loses the entry without a callback.
                ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);

                // Removing through the iterator rather than the map keeps the ongoing entrySet
                // iteration valid.
                it.remove();

                if (player != null) {
                    StructureManager.onBossMusicReleased(player);
                }

            } else {
                entry.setValue(time);
            }
        }
    }

    public static boolean isThemeLocked(ServerPlayer player) {

        UUID id = player.m_20148_();

        // True while either a boss theme or the victory countdown is active for the player.
        return ACTIVE_BOSS.containsKey(id) ||
                VICTORY_TIMER.containsKey(id);
    }

    // CLEANUP ON LOGOUT
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {

        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        UUID id = player.m_20148_();

        StructureManager.clear(player);
        ACTIVE_BOSS.remove(id);
        VICTORY_TIMER.remove(id);
    }
}
