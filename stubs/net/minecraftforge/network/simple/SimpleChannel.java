/* Stand-in for Forge's class of this name: only the members the mod and the host call. */
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel whose messages are encoded to bytes, handed to the client that the host attached, and
 * there decoded and handled as the registered message.
 */
public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, NetworkDirection direction) {}

    /** The attached client: called with the target of each message that is delivered. */
    public static Consumer<String> client = target -> {};
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(index, encoder, decoder, handler, direction.orElse(NetworkDirection.PLAY_TO_CLIENT)));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registered.encoder().accept(message, buffer);
        client.accept(name + " #" + registered.index() + " " + buffer.readableBytes() + " bytes to " + target.target());
        M received = registered.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(registered.direction());
        registered.handler().accept(received, () -> context);
    }
}
