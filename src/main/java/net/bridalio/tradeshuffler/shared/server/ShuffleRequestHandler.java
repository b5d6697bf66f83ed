/*
 * Handles reroll requests on the server. It resolves the trader only when the player's open menu
 * is a merchant menu with the requested id, checks a per-player cooldown against the server tick
 * counter, and passes these facts to the eligibility rules. A rejected request is logged and
 * dropped, while an accepted one marks the cooldown before the shuffle. Cooldown state is a shared
 * static tracker keyed by player UUID, cleared on server start and pruned when a player leaves.
 */
package net.bridalio.tradeshuffler.shared.server;

import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.bridalio.tradeshuffler.common.rules.ShuffleCooldown;
import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility;
import net.bridalio.tradeshuffler.shared.mixin.MerchantMenuAccessor;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.slf4j.Logger;

/**
 * Validates a client's reroll request against {@link ShuffleEligibility} (the server
 * bears the final authority), enforces the cooldown, and hands accepted requests to
 * {@link ShuffleService}.
 */
public final class ShuffleRequestHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ShuffleCooldown<UUID> COOLDOWN = new ShuffleCooldown<>();

    private ShuffleRequestHandler() {
    }

    public static void handle(ServerPlayer player, ShuffleRequestPayload payload) {
        AbstractContainerMenu open = player.containerMenu;
        // A stale or mismatched container id does not return early; it passes containerMatches
        // false and a null trader into the facts for the eligibility check.
        boolean containerMatches = open instanceof MerchantMenu && open.containerId == payload.containerId();
        Merchant trader = containerMatches ? ((MerchantMenuAccessor) open).tradeshuffler$getTrader() : null;

        // The server tick count is the clock the cooldown is measured against, with one value
        // shared by every player.
        long tick = player.level().getServer().getTickCount();
        boolean cooldownElapsed = COOLDOWN.isElapsed(
                player.getUUID(), tick, ServerConfigHolder.current().shuffleCooldownTicks());

        ShuffleEligibility.Verdict verdict = ShuffleEligibility.evaluate(
                ShuffleFacts.collect(player, trader, containerMatches, cooldownElapsed));
        if (!verdict.allowed()) {
            LOGGER.debug("Rejected shuffle request from {} (container {}): {}",
                    player.getScoreboardName(), payload.containerId(), verdict);
            return;
        }

        // The cooldown is marked only after a passing verdict, so a rejected request does not
        // restart it.
        COOLDOWN.markUsed(player.getUUID(), tick);
        LOGGER.debug("Shuffling trades for {} (container {})",
                player.getScoreboardName(), payload.containerId());
        ShuffleService.shuffle(player, (Villager) trader, (MerchantMenu) open);
    }

    /** Drops cooldown bookkeeping for a player that logs off. */
    public static void onPlayerLeft(UUID playerId) {
        COOLDOWN.forget(playerId);
    }

    /** Clears all cooldown bookkeeping, e.g. on server start. */
    public static void reset() {
        COOLDOWN.clear();
    }
}
