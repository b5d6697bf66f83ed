// Stand-in for Minecraft's ValueOutput: entity save data written into a map.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> data;

    public ValueOutput(Map<String, Object> data) {
        this.data = data;
    }

    public void putBoolean(String key, boolean value) {
        data.put(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        data.put(key, codec.encode(value));
    }
}
