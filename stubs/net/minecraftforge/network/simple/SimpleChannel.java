// Stand-in for Forge's SimpleChannel over a loopback: sendToServer encodes the message with its id, decodes it
// and runs its handler with the connection's server player as sender.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.index());
        codec.encoder().accept(message, buf);
        // Forge sends the buffer to the server and runs the handler there later, but this stub
        // decodes and handles the message at once on the caller's thread.
        receive(byIndex.get(buf.m_130242_()), buf);
    }

    private <M> void receive(Codec<M> codec, FriendlyByteBuf buf) {
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.getInstance().player);
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
