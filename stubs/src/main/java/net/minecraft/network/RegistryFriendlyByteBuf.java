// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable heap buffer the payload codecs write to and read from.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import net.minecraft.network.codec.StreamCodec;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    /**
     * Holds no registry access, unlike Minecraft's buffer, which is built with one.
     */
    public RegistryFriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    /** What crosses the wire: the value encoded into a fresh buffer and decoded on the other side. */
    public static <T> T transfer(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }
}
