// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public void add(ServerPlayer player) {
        players.add(player);
    }

    /** Host: a player who left or was replaced on respawn. */
    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
