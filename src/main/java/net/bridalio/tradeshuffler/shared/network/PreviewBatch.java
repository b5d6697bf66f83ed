/*
 * Pairs a villager level with its pre-generated offers and encodes the pair for the network as a
 * variable-length level followed by the offers.
 */
package net.bridalio.tradeshuffler.shared.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.trading.MerchantOffers;

/** One pre-generated trade batch for a villager level. */
public record PreviewBatch(int level, MerchantOffers offers) {

        /**
         * Field order in the composite fixes the wire order, level first and then offers; decoding
         * rebuilds the record through its canonical constructor.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PreviewBatch> STREAM_CODEC = StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, PreviewBatch::level,
                        MerchantOffers.STREAM_CODEC, PreviewBatch::offers,
                        PreviewBatch::new);
}
