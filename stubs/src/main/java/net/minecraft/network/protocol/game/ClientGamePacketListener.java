// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientGamePacketListener: only what this mod names; not the real code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

/**
 * Empty here; Minecraft's interface declares a handler for each clientbound game packet.
 */
public interface ClientGamePacketListener extends PacketListener {
}
