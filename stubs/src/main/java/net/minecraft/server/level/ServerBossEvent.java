// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerBossEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import standin.Log;

/** A boss bar kept on the server and shown to the players added to it. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player) && visible) Log.info("boss bar '" + m_18861_().getString() + "' shown to " + player.getName());
        // Single player: the bar reaches the client's boss overlay as the server's update would.
        net.minecraft.client.Minecraft.m_91087_().f_91065_.getBossOverlay().update(this, visible && !players.isEmpty());
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player) && visible) Log.info("boss bar '" + m_18861_().getString() + "' hidden from " + player.getName());
        net.minecraft.client.Minecraft.m_91087_().f_91065_.getBossOverlay().update(this, visible && !players.isEmpty());
    }

    public void m_8321_(boolean visible) {
        // Setting the same visibility again still refreshes the overlay; Minecraft's setVisible
        // acts only on a change.
        this.visible = visible;
        net.minecraft.client.Minecraft.m_91087_().f_91065_.getBossOverlay().update(this, visible && !players.isEmpty());
    }

    public boolean isVisible() {
        return visible;
    }

    public Collection<ServerPlayer> getPlayers() {
        // A copy taken now, where Minecraft returns a live read-only view of the player set.
        return new ArrayList<>(players);
    }
}
