// Stand-in for Minecraft's AbstractVillager: a merchant whose offers are generated from trade sets on demand.
package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class AbstractVillager extends Mob implements Merchant {
    protected @Nullable MerchantOffers offers;
    private @Nullable Player tradingPlayer;

    protected AbstractVillager(Level level) {
        super(level);
    }

    @Override
    public MerchantOffers getOffers() {
        // Only a null list needs the ServerLevel cast, whereas Minecraft throws
        // IllegalStateException on any non-server level, even with offers already set.
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades((ServerLevel) level());
        }
        return offers;
    }

    public void setOffers(@Nullable MerchantOffers offers) {
        this.offers = offers;
    }

    public @Nullable Player getTradingPlayer() {
        return tradingPlayer;
    }

    public void setTradingPlayer(@Nullable Player player) {
        tradingPlayer = player;
    }

    /** A trade of this offer was made. */
    public void notifyTrade(MerchantOffer offer) {
        // Minecraft also fires the trade advancement trigger here, while this only counts the use
        // and rewards XP.
        offer.increaseUses();
        rewardTradeXp(offer);
    }

    protected abstract void rewardTradeXp(MerchantOffer offer);

    protected abstract void updateTrades(ServerLevel level);

    /** Adds the trade set's number of distinct offers, picked at random. */
    protected void addOffersFromTradeSet(ServerLevel level, MerchantOffers offers, ResourceKey<TradeSet> key) {
        TradeSet set = TradeSet.get(key);
        List<MerchantOffer> pool = new ArrayList<>(set.offers());
        Collections.shuffle(pool, random);
        pool.stream().limit(set.amount()).map(MerchantOffer::copy).forEach(offers::add);
    }
}
