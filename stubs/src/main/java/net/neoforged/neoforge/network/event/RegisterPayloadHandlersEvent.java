// Stand-in for NeoForge's RegisterPayloadHandlersEvent (mod bus).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** A registrar for the given protocol version (the stand-in has one protocol). */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
