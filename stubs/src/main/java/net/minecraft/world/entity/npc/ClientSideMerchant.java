// Stand-in for Minecraft's ClientSideMerchant: the client's copy of the offers of the merchant being traded with.
package net.minecraft.world.entity.npc;

import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class ClientSideMerchant implements Merchant {
    private MerchantOffers offers = new MerchantOffers();

    @Override
    public MerchantOffers getOffers() {
        return offers;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }
}
