// Stand-in for Forge 47's net.minecraftforge.event.server.ServerStartingEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
