/*
 * Carries a client's reroll request, identified only by the id of the container the client has
 * open, and encodes it as a single variable-length integer.
 */
package net.bridalio.tradeshuffler.shared.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Client → server: reroll the trades of the villager behind the open container. */
public record ShuffleRequestPayload(int containerId) implements CustomPacketPayload {

    /**
     * Both sides must register and match the channel under this namespaced id.
     */
    public static final Type<ShuffleRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tradeshuffler", "shuffle_request"));

    /**
     * The map builds a payload from the decoded int and reads it back through containerId, so the
     * wire form is just that one integer.
     */
    public static final StreamCodec<ByteBuf, ShuffleRequestPayload> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(ShuffleRequestPayload::new, ShuffleRequestPayload::containerId);

    @Override
    public Type<ShuffleRequestPayload> type() {
        return TYPE;
    }
}
