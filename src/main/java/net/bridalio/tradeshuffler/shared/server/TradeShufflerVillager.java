package net.bridalio.tradeshuffler.shared.server;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.bridalio.tradeshuffler.common.rules.PlanPacer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jspecify.annotations.Nullable;

/** Trade shuffler state carried by a villager. */
public interface TradeShufflerVillager {

    boolean tradeshuffler$isTraded();

    void tradeshuffler$markTraded();

    @Nullable LevelPlan<MerchantOffers> tradeshuffler$getPlan();

    void tradeshuffler$setPlan(@Nullable LevelPlan<MerchantOffers> plan);

    /** The tick pacer for this villager's plan generation. */
    PlanPacer tradeshuffler$getPacer();
}
