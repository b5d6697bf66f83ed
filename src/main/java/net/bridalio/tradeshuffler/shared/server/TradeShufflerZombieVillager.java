/*
 * Declares accessors for a zombie villager's shuffler state: whether it has been traded, and an
 * optional level plan that may be null.
 */
package net.bridalio.tradeshuffler.shared.server;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jspecify.annotations.Nullable;

/** Trade shuffler state carried by a zombie villager. */
public interface TradeShufflerZombieVillager {

    boolean tradeshuffler$isTraded();

    void tradeshuffler$setTraded(boolean traded);

    @Nullable LevelPlan<MerchantOffers> tradeshuffler$getPlan();

    void tradeshuffler$setPlan(@Nullable LevelPlan<MerchantOffers> plan);
}
