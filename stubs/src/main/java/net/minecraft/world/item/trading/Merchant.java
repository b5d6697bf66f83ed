// Stand-in for Minecraft's Merchant: whoever a merchant menu trades with.
package net.minecraft.world.item.trading;

public interface Merchant {
    MerchantOffers getOffers();

    /** Replaces the offers a client-side merchant shows; a server-side merchant keeps its own. */
    default void overrideOffers(MerchantOffers offers) {
    }
}
