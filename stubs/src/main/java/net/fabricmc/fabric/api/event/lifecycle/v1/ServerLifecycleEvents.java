// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    /**
     * Only SERVER_STARTING exists here; Fabric API also offers SERVER_STARTED, SERVER_STOPPING,
     * SERVER_STOPPED and data pack reload events.
     */
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server ->
            listeners.forEach(listener -> listener.onServerStarting(server)));

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }
}
