// Stand-in for NeoForge's ServerStartingEvent.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/**
 * Unlike NeoForge's, this stub carries no server.
 */
public class ServerStartingEvent extends Event {
}
