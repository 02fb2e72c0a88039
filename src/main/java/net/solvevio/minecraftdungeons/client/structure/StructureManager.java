/*
 * Runs per-player structure music on the server. Every 40 ticks of a player's f_19797_, and only
 * when the config allows it, it finds the highest-priority StructureMusicRegistry structure
 * containing the player. It sends PlayBossMusic or StopBossMusic only when that structure changes.
 * Its only state is a static map, keyed by player UUID, that holds the last structure whose theme
 * was sent, and it is shared across all levels. onBossMusicReleased and clear reset that entry.
 * findProtectedStructure asks the same containment question of StructureProtectionRegistry,
 * without priorities.
 */
package net.solvevio.minecraftdungeons.client.structure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.solvevio.minecraftdungeons.client.BossMusicManager;
import net.solvevio.minecraftdungeons.config.DungeonsConfig;
import net.solvevio.minecraftdungeons.network.MinecraftDungeonsNetworking;
import net.solvevio.minecraftdungeons.network.PlayBossMusic;
import net.solvevio.minecraftdungeons.network.StopBossMusic;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {

    /**
     * With 40, tick goes on only when f_19797_ is 0, 40, 80 and so on.
     */
    private static final int CHECK_INTERVAL = 40;

    /**
     * Holds the last structure whose theme was sent, and a player in no music structure has no
     * entry.
     */
    private static final Map<UUID, ResourceKey<Structure>> ACTIVE_STRUCTURE = new HashMap<>();

    public static void tick(ServerPlayer player) {
        if (player.f_19797_ % CHECK_INTERVAL != 0) return;
        if (DungeonsConfig.CLIENT.isCustomStructureMusicEnabled.get()) {
            updatePlayerStructureMusic(player);
        }
    }

    private static void updatePlayerStructureMusic(ServerPlayer player) {
        // While the theme is locked nothing is compared or recorded, so any change is picked up at
        // the first check after the lock ends.
        if (BossMusicManager.isThemeLocked(player)) return;

        ResourceKey<Structure> currentStructure =
                findStructure(player.m_284548_(), player.m_20183_());

        ResourceKey<Structure> previousStructure =
                ACTIVE_STRUCTURE.get(player.m_20148_());

        // Reference equality is enough here, because findStructure returns either null or a key
        // object taken from STRUCTURES, and that same object is what gets stored in the map.
        if (currentStructure == previousStructure) return;

        // Leaving every music structure sends StopBossMusic only if a theme had been sent;
        // otherwise nothing is sent.
        if (currentStructure == null) {
            if (previousStructure != null) {
                MinecraftDungeonsNetworking.sendToClient(
                        player,
                        new StopBossMusic()
                );
                ACTIVE_STRUCTURE.remove(player.m_20148_());
            }
            return;
        }

        StructureMusicRegistry.StructureTheme theme =
                StructureMusicRegistry.STRUCTURES.get(currentStructure);

        if (theme == null) return;

        // Moving straight from one structure into another sends the new theme without a
        // StopBossMusic first.
        MinecraftDungeonsNetworking.sendToClient(
                player,
                new PlayBossMusic(-1, theme.music())
        );

        ACTIVE_STRUCTURE.put(player.m_20148_(), currentStructure);
    }

    /**
     * Returns null when no mapped structure contains pos, and keys missing from the level's
     * registry are skipped.
     */
    public static ResourceKey<Structure> findStructure(ServerLevel level, BlockPos pos) {
        Registry<Structure> registry =
                level.m_9598_().m_175515_(Registries.f_256944_);

        ResourceKey<Structure> bestMatch = null;
        int bestPriority = Integer.MIN_VALUE;

        for (var entry : StructureMusicRegistry.STRUCTURES.entrySet()) {

            ResourceKey<Structure> key = entry.getKey();
            StructureMusicRegistry.StructureTheme theme = entry.getValue();

            Structure structure = registry.m_6246_(key);
            if (structure == null) continue;

            StructureStart start =
                    level.m_215010_().m_220524_(pos, structure);

            if (!start.m_73603_()) continue;

            // Because the comparison is strictly greater, a tie keeps the earlier entry in HashMap
            // iteration order. With every theme at priority 0, as registered, the first matching
            // entry wins. If two matching structures had priorities 1 and 0, the one with 1 would
            // win.
            if (theme.priority() > bestPriority) {
                bestPriority = theme.priority();
                bestMatch = key;
            }
        }

        return bestMatch;
    }

    public static ResourceKey<Structure> findProtectedStructure(ServerLevel level, BlockPos pos) {
        Registry<Structure> registry =
                level.m_9598_().m_175515_(Registries.f_256944_);

        ResourceKey<Structure> match = null;

        for (var entry : StructureProtectionRegistry.STRUCTURES.entrySet()) {

            ResourceKey<Structure> key = entry.getKey();

            Structure structure = registry.m_6246_(key);
            if (structure == null) continue;

            StructureStart start =
                    level.m_215010_().m_220524_(pos, structure);

            // The first containing structure in HashMap iteration order is returned, and the loop
            // stops there.
            if (start.m_73603_()) {
                match = key;
                break;
            }
        }

        return match;
    }

    public static void onBossMusicReleased(ServerPlayer player) {
        // Removing the entry first has two effects. If the player is in no music structure, later
        // ticks see null on both sides and send nothing. Otherwise the theme is sent again, even
        // if it is the one that was set before.
        ACTIVE_STRUCTURE.remove(player.m_20148_());

        ResourceKey<Structure> structure =
                findStructure(player.m_284548_(), player.m_20183_());

        if (structure == null) return;

        StructureMusicRegistry.StructureTheme theme =
                StructureMusicRegistry.STRUCTURES.get(structure);

        if (theme == null) return;

        MinecraftDungeonsNetworking.sendToClient(
                player,
                new PlayBossMusic(-1, theme.music())
        );

        ACTIVE_STRUCTURE.put(player.m_20148_(), structure);
    }

    public static void clear(ServerPlayer player) {
        // The next check treats the player as having had no structure, so a theme is sent again if
        // one applies.
        ACTIVE_STRUCTURE.remove(player.m_20148_());
    }
}
