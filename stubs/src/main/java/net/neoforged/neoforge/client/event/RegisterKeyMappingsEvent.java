// Stand-in for NeoForge's RegisterKeyMappingsEvent (mod bus): adds key mappings to the client's options.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) {
        this.options = options;
    }

    /** Categories sort the Controls screen, which the stand-in game does not draw. */
    public void registerCategory(KeyMapping.Category category) {
    }

    public void register(KeyMapping mapping) {
        options.keyMappings.add(mapping);
    }
}
