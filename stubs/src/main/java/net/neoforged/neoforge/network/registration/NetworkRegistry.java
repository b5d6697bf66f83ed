// Stand-in for NeoForge's NetworkRegistry: each direction's payloads with their codecs and handlers; sends through them.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import org.jspecify.annotations.Nullable;

public final class NetworkRegistry {
    /** The registrations by payload type; the host starts a new game with none. */
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    private NetworkRegistry() {
    }

    public record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, @Nullable IPayloadHandler<T> handler) {
    }

    /** Whether the receiving side registered a handler for the payload. */
    public static boolean hasHandler(Map<CustomPacketPayload.Type<?>, Registration<?>> direction, CustomPacketPayload.Type<?> type) {
        Registration<?> registration = direction.get(type);
        return registration != null && registration.handler() != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(Map<CustomPacketPayload.Type<?>, Registration<?>> direction, T payload, Player receiver) {
        Registration<T> registration = (Registration<T>) direction.get(payload.type());
        if (registration == null || registration.handler() == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered on the receiving side");
        }
        registration.handler().handle(RegistryFriendlyByteBuf.transfer(registration.codec(), payload), () -> receiver);
    }
}
