// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundAddEntityPacket: only the members this mod calls, with plain behaviour; not the real code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final String type;
    private final double x;
    private final double y;
    private final double z;

    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        // The class name stands in for the type; Minecraft's packet carries the EntityType, UUID,
        // rotation and motion.
        this.type = entity.getClass().getSimpleName();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
    }

    @Override
    public String toString() {
        return "ClientboundAddEntityPacket{id=" + id + ", " + type + " at " + x + ", " + y + ", " + z + "}";
    }
}
