// Stand-in for Fabric API's ServerPlayNetworking: server receivers, and sending to the client through the registered codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    /** The receivers by payload type; the host starts a new game with none. */
    public static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    /** Whether the player's client registered a receiver for the payload. */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return ClientPlayNetworking.RECEIVERS.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(ServerPlayer player, T payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec =
                (StreamCodec<? super RegistryFriendlyByteBuf, T>) PayloadTypeRegistry.clientboundPlay().codecs.get(payload.type());
        ClientPlayNetworking.PlayPayloadHandler<T> receiver = (ClientPlayNetworking.PlayPayloadHandler<T>) ClientPlayNetworking.RECEIVERS.get(payload.type());
        if (receiver != null) {
            receiver.receive(RegistryFriendlyByteBuf.transfer(codec, payload), new ClientPlayNetworking.Context(Minecraft.getInstance()));
        }
    }

    public record Context(ServerPlayer player) {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }
}
