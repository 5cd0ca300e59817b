// Stand-in for Forge's net.minecraftforge.network.SimpleChannel: a channel of id-tagged message classes
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Each message class is registered with an id, an encoder, a decoder and a consumer. A payload is
 * the id as a VarInt followed by the encoder's bytes.
 */
public class SimpleChannel extends Channel<Object> {
    private static final Map<String, SimpleChannel> CHANNELS = new HashMap<>();

    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Registration<?>> byId = new HashMap<>();

    SimpleChannel(ChannelBuilder builder) {
        super(builder);
    }

    static synchronized void register(SimpleChannel channel) {
        CHANNELS.put(channel.getName().toString(), channel);
    }

    /** The channel built with that name ("ns:path") in this class loader, or null. */
    public static synchronized SimpleChannel byName(String name) {
        return CHANNELS.get(name);
    }

    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, int id) {
        return new MessageBuilder<>(this, type, id);
    }

    /** Encodes the message with its registered encoder and queues it on the connection. */
    public void send(Object msg, Connection connection) {
        connection.send(getName().toString(), encode(msg));
    }

    @SuppressWarnings("unchecked")
    private <MSG> byte[] encode(MSG msg) {
        Registration<MSG> reg = (Registration<MSG>) byClass.get(msg.getClass());
        if (reg == null) {
            throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName() + " on channel " + getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeVarInt(reg.id);
        reg.encoder.accept(msg, buf);
        return buf.toByteArray();
    }

    /** Decodes a payload of this channel and hands it to its consumer; sender is null on a client. */
    public void receive(byte[] data, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        int id = buf.readVarInt();
        Registration<?> reg = byId.get(id);
        if (reg == null) {
            throw new IllegalArgumentException("Unknown message id " + id + " on channel " + getName());
        }
        dispatch(reg, buf, new CustomPayloadEvent.Context(sender));
    }

    private static <MSG> void dispatch(Registration<MSG> reg, FriendlyByteBuf buf, CustomPayloadEvent.Context context) {
        MSG msg = reg.decoder.apply(buf);
        // Runs the consumer at once on the calling thread; Forge's consumerMainThread queues it
        // onto the main thread.
        reg.consumer.accept(msg, context);
    }

    private record Registration<MSG>(int id, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The consumer runs on the receiving side's main thread. */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
            this.consumer = consumer;
            return this;
        }

        public SimpleChannel add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            if (channel.byId.containsKey(id) || channel.byClass.containsKey(type)) {
                throw new IllegalStateException("Message " + type.getName() + " or id " + id + " registered twice on " + channel.getName());
            }
            Registration<MSG> reg = new Registration<>(id, encoder, decoder, consumer);
            channel.byId.put(id, reg);
            channel.byClass.put(type, reg);
            return channel;
        }
    }
}
