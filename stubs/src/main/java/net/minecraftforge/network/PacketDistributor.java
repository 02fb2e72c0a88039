// Stand-in for Forge 47's net.minecraftforge.network.PacketDistributor: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/** Says which clients a message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        // The supplier is read at once here; Forge reads it only when a packet is actually sent to
        // the target.
        return new PacketTarget(this, input.get());
    }

    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        private PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        public Object target() {
            return target;
        }

        @Override
        public String toString() {
            return distributor.name + "(" + target + ")";
        }
    }
}
