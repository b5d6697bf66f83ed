/*
 * Builds the ShuffleEligibility input for a request from the in-memory server config, the caller's
 * container and cooldown checks, and the trader's state, so the rules never touch the world
 * themselves.
 */
package net.bridalio.tradeshuffler.shared.server;

import net.bridalio.tradeshuffler.common.config.TradeShufflerServerConfig;
import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.item.trading.Merchant;

import org.jspecify.annotations.Nullable;

/** Gathers the facts about a request that the pure rules cannot see. */
final class ShuffleFacts {

    private ShuffleFacts() {
    }

    /**
     * TradeStateService passes true for both flags, so its verdict judges only the villager and
     * config.
     */
    static ShuffleEligibility.Input collect(ServerPlayer player, @Nullable Merchant trader,
                                            boolean containerMatches, boolean cooldownElapsed) {
        TradeShufflerServerConfig config = ServerConfigHolder.current();
        if (trader instanceof Villager villager) {
            VillagerData data = villager.getVillagerData();
            // Arguments are positional and must follow Input's component order; the villager
            // counts as engaged only while alive and trading with this very player.
            return new ShuffleEligibility.Input(
                    config.shuffleEnabled(),
                    containerMatches,
                    true,
                    villager.isAlive() && villager.getTradingPlayer() == player,
                    ((TradeShufflerVillager) villager).tradeshuffler$isTraded(),
                    villager.getVillagerXp(),
                    data.level(),
                    data.profession().value().getTrades(ShuffleEligibility.NOVICE_LEVEL) != null,
                    config.requireJobSite(),
                    villager.getBrain().hasMemoryValue(MemoryModuleType.JOB_SITE),
                    cooldownElapsed);
        }
        // A null or non-villager trader is marked not-a-villager, with every villager fact false
        // or zero.
        return new ShuffleEligibility.Input(config.shuffleEnabled(), containerMatches, false,
                false, false, 0, 0, false, config.requireJobSite(), false, cooldownElapsed);
    }
}
