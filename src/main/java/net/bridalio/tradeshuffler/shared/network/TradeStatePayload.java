/*
 * Sends the client a container id, a block reason and up to four preview batches. An empty reason
 * means rerolling is permitted, and the preview list is copied on construction so the record holds
 * an unmodifiable list.
 */
package net.bridalio.tradeshuffler.shared.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server → client: shuffle status and the pre-generated trade preview for an open trade. */
public record TradeStatePayload(int containerId, String shuffleBlockReason, List<PreviewBatch> preview)
        implements CustomPacketPayload {

    public static final Type<TradeStatePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("tradeshuffler", "trade_state"));

    /**
     * Cap enforced by the list codec: a list longer than four fails to encode or decode rather
     * than being truncated.
     */
    public static final int MAX_PREVIEW_BATCHES = 4;

    /**
     * Upper bound for the reason string on the wire; the UTF-8 codec rejects a longer reason.
     */
    private static final int MAX_REASON_LENGTH = 64;

    public static final StreamCodec<RegistryFriendlyByteBuf, TradeStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, TradeStatePayload::containerId,
            ByteBufCodecs.stringUtf8(MAX_REASON_LENGTH), TradeStatePayload::shuffleBlockReason,
            PreviewBatch.STREAM_CODEC.apply(ByteBufCodecs.list(MAX_PREVIEW_BATCHES)), TradeStatePayload::preview,
            TradeStatePayload::new);

    public TradeStatePayload {
        // List.copyOf also throws on a null list or on null elements.
        preview = List.copyOf(preview);
    }

    /** True when rerolling is allowed; otherwise the reason holds the rejecting verdict's name. */
    public boolean shuffleAllowed() {
        return shuffleBlockReason.isEmpty();
    }

    @Override
    public Type<TradeStatePayload> type() {
        return TYPE;
    }
}
