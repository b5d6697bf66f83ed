// Stand-in for Minecraft's MerchantMenu: the trade menu with its trader, level, XP and selected trade.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer = new MerchantContainer();
    private int merchantLevel;
    private int merchantXp;
    private boolean showProgressBar;
    private int selectionHint = -1;

    public MerchantMenu(int containerId, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    public MerchantOffers getOffers() {
        return trader.getOffers();
    }

    public void setOffers(MerchantOffers offers) {
        trader.overrideOffers(offers);
    }

    public int getTraderLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int level) {
        merchantLevel = level;
    }

    public int getTraderXp() {
        return merchantXp;
    }

    public void setXp(int xp) {
        merchantXp = xp;
    }

    public boolean showProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
    }

    /** The trade picked in the screen, or -1 before any. */
    public int getSelectionHint() {
        return selectionHint;
    }

    public void setSelectionHint(int index) {
        selectionHint = index;
    }

    /** The stand-in models no payment slots, so there is no result to recompute. */
    public void slotsChanged(MerchantContainer container) {
    }
}
