// Stand-in for Forge 47: a channel of registered messages, encoded with their id, decoded and handled in this process.
// The other side is the local client, or the integrated server with the local player as sender.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    /**
     * The direction is ignored, so a message is handled whichever way it travels, while Forge
     * rejects a message that arrives in the wrong direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    // A player with no client in this process gets nothing.
    public void send(PacketDistributor.PacketTarget target, Object message) {
        Entity local = Minecraft.m_91087_().f_91074_;
        if (local != null && local.m_20148_().equals(target.player().m_20148_())) {
            deliver(message, null);
        }
    }

    public void sendToServer(Object message) {
        Minecraft client = Minecraft.m_91087_();
        deliver(message, client.server.m_6846_().m_11259_(client.f_91074_.m_20148_()));
    }

    /**
     * The handler runs before send or sendToServer returns, not later on a receiving side as in
     * Forge.
     */
    private void deliver(Object message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        MessageBuilder<?> sent = byType.get(message.getClass());
        buf.writeByte(sent.id);
        sent.encode(message, buf);
        byId.get((int) buf.readByte()).handle(buf, new NetworkEvent.Context(sender));
    }

    public class MessageBuilder<M> {

        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        // Delivery runs on the one game thread, where Forge would queue the consumer.
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            byId.put(id, this);
            byType.put(type, this);
        }

        private void encode(Object message, FriendlyByteBuf buf) {
            encoder.accept(type.cast(message), buf);
        }

        private void handle(FriendlyByteBuf buf, NetworkEvent.Context context) {
            consumer.accept(decoder.apply(buf), () -> context);
        }
    }
}
