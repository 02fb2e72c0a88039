// Stand-in for Forge 47's net.minecraftforge.network.simple.SimpleChannel: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Log;

/**
 * Messages are encoded into a buffer and decoded from it again on the receiving side, as over
 * the integrated server's local connection; the one client of this process handles them at once.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index) || byType.containsKey(messageType)) throw new IllegalStateException("Duplicate message " + index + " / " + messageType.getName() + " on " + name);
        Message<M> m = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, m);
        byType.put(messageType, m);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.unwrap().writeByte(m.index());
        m.encoder().accept(message, buf);
        Log.info("packet " + name + " " + m.type().getSimpleName() + " -> " + target + " (" + buf.unwrap().readableBytes() + " bytes)");
        // The target is only named in the log and the handler runs at once on the calling thread.
        // Forge instead sends the packet to the target's connections and handles it on the
        // receiving side's network thread.
        receive(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Message<M> m = (Message<M>) byIndex.get((int) buf.unwrap().readUnsignedByte());
        M decoded = m.decoder().apply(buf);
        if (buf.unwrap().readableBytes() > 0) Log.info("packet " + m.type().getSimpleName() + " left " + buf.unwrap().readableBytes() + " bytes unread");
        NetworkEvent.Context context = new NetworkEvent.Context(null);
        m.handler().accept(decoded, () -> context);
        if (!context.getPacketHandled()) Log.info("packet " + m.type().getSimpleName() + " was not marked handled");
        else Log.info("packet " + m.type().getSimpleName() + " handled by the client");
    }
}
