// Stand-in for Minecraft 1.20.1's net.minecraft.server.ServerScoreboard: the server's scoreboard; not the real code.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/**
 * Overrides nothing here; Minecraft's ServerScoreboard sends each scoreboard change to the
 * players.
 */
public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer server;

    public ServerScoreboard(MinecraftServer server) {
        this.server = server;
    }
}
