// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** The integrated server the host runs: its levels, players, scoreboard and advancements. */
public class MinecraftServer {
    private final RegistryAccess.Simple registryAccess = new RegistryAccess.Simple();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public RegistryAccess.Simple m_206579_() {
        return registryAccess;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerScoreboard m_129896_() {
        return scoreboard;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }
}
