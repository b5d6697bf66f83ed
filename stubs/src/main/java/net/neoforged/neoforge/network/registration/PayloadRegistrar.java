// Stand-in for NeoForge's PayloadRegistrar: registers play payloads with their codecs and server-side handlers.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Payloads the other side may lack without being refused: the only kind the stand-in knows. */
    public PayloadRegistrar optional() {
        // This stub returns itself and marks nothing; NeoForge's returns a new registrar flagged
        // optional.
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        NetworkRegistry.TO_SERVER.put(type, new NetworkRegistry.Registration<>(codec, handler));
        return this;
    }

    /** The client registers the handler (RegisterClientPayloadHandlersEvent). */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        NetworkRegistry.TO_CLIENT.put(type, new NetworkRegistry.Registration<>(codec, null));
        return this;
    }
}
