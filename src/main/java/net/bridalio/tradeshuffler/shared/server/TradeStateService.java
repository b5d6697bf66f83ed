package net.bridalio.tradeshuffler.shared.server;

import com.mojang.logging.LogUtils;

import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility;
import net.bridalio.tradeshuffler.shared.mixin.MerchantMenuAccessor;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;

import org.slf4j.Logger;

/** Sends the shuffle control and trade preview for an open merchant container to its player. */
public final class TradeStateService {

    private static final Logger LOGGER = LogUtils.getLogger();

    private TradeStateService() {
    }

    /** Validates that the player's open container still has the given villager as its trader, then sends the state. */
    public static void sendTradeState(ServerPlayer player, Villager villager) {
        // The player may have closed the screen or switched to another trader since this was
        // triggered. Only the screen for this exact villager gets the state.
        if (!(player.containerMenu instanceof MerchantMenu merchantMenu)
                || ((MerchantMenuAccessor) merchantMenu).tradeshuffler$getTrader() != villager) {
            return;
        }

        TradeShufflerNetworkBindings.Server network = TradeShufflerNetworkBindings.server();
        if (!network.canReceive(player)) {
            return;
        }

        ShuffleEligibility.Verdict verdict = ShuffleEligibility.evaluate(
                ShuffleFacts.collect(player, villager, true, true));
        LOGGER.debug("Trade state for {} (container {}): {}",
                player.getScoreboardName(), merchantMenu.containerId, verdict);
        network.sendTradeState(player, new TradeStatePayload(
                merchantMenu.containerId, verdict.allowed() ? "" : verdict.name(),
                TradePlanService.preview(villager)));
    }

    /**
     * Marks the villager as traded on its first trade and sends the updated state to the
     * trading player.
     */
    public static void onTradeCompleted(Villager villager) {
        TradeShufflerVillager tracker = (TradeShufflerVillager) villager;
        // Only the first trade changes the traded flag, so later trades send nothing.
        if (!tracker.tradeshuffler$isTraded()) {
            tracker.tradeshuffler$markTraded();
            if (villager.getTradingPlayer() instanceof ServerPlayer player) {
                sendTradeState(player, villager);
            }
        }
    }
}
