// Stand-in for Minecraft's ValueInput: entity save data read from a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

/**
 * A map-backed class here; Minecraft's ValueInput is an interface.
 */
public class ValueInput {
    private final Map<String, Object> data;

    public ValueInput(Map<String, Object> data) {
        this.data = data;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return data.get(key) instanceof Boolean value ? value : fallback;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(data.get(key)).map(codec::decode);
    }
}
