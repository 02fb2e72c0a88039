// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet: only what this mod names; not the real code.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no write or handle method here, unlike Minecraft's Packet, which has both.
 */
public interface Packet<T extends PacketListener> {
}
