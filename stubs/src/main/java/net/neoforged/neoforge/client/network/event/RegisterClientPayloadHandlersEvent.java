// Stand-in for NeoForge's RegisterClientPayloadHandlersEvent (mod bus): client handlers of payloads registered to the client.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class RegisterClientPayloadHandlersEvent extends Event {
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
        NetworkRegistry.Registration<T> registration = (NetworkRegistry.Registration<T>) NetworkRegistry.TO_CLIENT.get(type);
        if (registration == null) {
            throw new IllegalStateException("Payload " + type.id() + " was not registered with playToClient");
        }
        NetworkRegistry.TO_CLIENT.put(type, new NetworkRegistry.Registration<>(registration.codec(), handler));
    }
}
