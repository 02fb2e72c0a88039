// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler gets: where the message came from, and a way to run work on the receiving side's main thread. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The host runs every side on its one main thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            // Unlike Forge, there is no main-thread check, and a throwing runnable throws to the
            // caller instead of failing the future.
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
