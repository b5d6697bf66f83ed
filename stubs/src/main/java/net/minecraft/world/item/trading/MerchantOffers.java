// Stand-in for Minecraft's MerchantOffers: a merchant's offer list, with its save codec and network codec.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    private static final Codec<MerchantOffer> OFFER_CODEC = Codec.of(MerchantOffer::fields, data -> MerchantOffer.of((List<?>) data));

    public static final Codec<MerchantOffers> CODEC = OFFER_CODEC.listOf().xmap(MerchantOffers::new, offers -> offers);

    /**
     * Unlike Minecraft's offer stream codec, which also sends special price, price multiplier,
     * demand and full item stacks, this writes only each stack's id and count, uses, max uses and
     * XP.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffer> OFFER_STREAM_CODEC = StreamCodec.of(
            (buffer, offer) -> offer.fields().forEach(field -> {
                if (field instanceof String text) {
                    ByteBufCodecs.stringUtf8(256).encode(buffer, text);
                } else {
                    ByteBufCodecs.VAR_INT.encode(buffer, (Integer) field);
                }
            }),
            buffer -> {
                List<Object> fields = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    fields.add(i < 6 && i % 2 == 0 ? ByteBufCodecs.stringUtf8(256).decode(buffer) : ByteBufCodecs.VAR_INT.decode(buffer));
                }
                return MerchantOffer.of(fields);
            });

    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffers> STREAM_CODEC =
            OFFER_STREAM_CODEC.apply(ByteBufCodecs.<RegistryFriendlyByteBuf, MerchantOffer>list(Integer.MAX_VALUE)).map(MerchantOffers::new, offers -> offers);

    public MerchantOffers() {
    }

    private MerchantOffers(Collection<MerchantOffer> offers) {
        super(offers);
    }

    public MerchantOffers copy() {
        MerchantOffers copy = new MerchantOffers();
        forEach(offer -> copy.add(offer.copy()));
        return copy;
    }
}
