// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers: only the serializers this mod uses, with plain behaviour; not the real code.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Nothing is registered with an id here, unlike Minecraft's class, whose static block registers
 * each serializer.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.m_238095_((buf, v) -> buf.unwrap().writeByte(v), buf -> buf.unwrap().readByte());
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.m_238095_(
            (buf, v) -> {
                buf.writeBoolean(v.isPresent());
                v.ifPresent(buf::m_130077_);
            },
            buf -> buf.readBoolean() ? Optional.of(buf.m_130259_()) : Optional.empty());
}
