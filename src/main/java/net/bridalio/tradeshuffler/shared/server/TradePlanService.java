package net.bridalio.tradeshuffler.shared.server;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.bridalio.tradeshuffler.common.rules.GenerationBudget;
import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.bridalio.tradeshuffler.shared.mixin.AbstractVillagerInvoker;
import net.bridalio.tradeshuffler.shared.mixin.VillagerInvoker;
import net.bridalio.tradeshuffler.shared.network.PreviewBatch;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Owns pre-generation of a villager's future-level trades: maintains a {@link LevelPlan}
 * per villager, spreads the generation work across ticks via the villager's pacer, and
 * releases each plan's batch when the villager's trades are updated for its level.
 *
 * <p>Every plan batch comes from {@code AbstractVillagerInvoker#tradeshuffler$invokeAddOffersFromTradeSet}
 * directly.
 */
public final class TradePlanService {

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Caps generation operations per tick across all villagers/players. */
    private static final GenerationBudget BUDGET = new GenerationBudget();

    private TradePlanService() {
    }

    /**
     * Called when a player starts trading: schedules plan generation if the player can
     * receive previews and the villager has no complete plan yet.
     */
    public static void onStartTrading(ServerPlayer player, Villager villager) {
        // Players who cannot receive previews cause no generation work.
        if (!ServerConfigHolder.current().previewEnabled()
                || !TradeShufflerNetworkBindings.server().canReceive(player)) {
            return;
        }
        LevelPlan<MerchantOffers> plan = validPlan(villager);
        // A valid complete plan has nothing left to generate.
        if (plan == null || !plan.isComplete()) {
            schedule(villager);
        }
    }

    /** Requests plan generation for a villager below level 5. */
    public static void schedule(Villager villager) {
        // A villager at the maximum level has no future level to plan.
        if (!ServerConfigHolder.current().previewEnabled() || villager.getVillagerData().level() >= LevelPlan.MAX_LEVEL) {
            return;
        }
        state(villager).tradeshuffler$getPacer().request();
    }

    /** Requests plan generation after a reroll. */
    static void scheduleAfterShuffle(Villager villager) {
        if (!ServerConfigHolder.current().previewEnabled()) {
            return;
        }
        // Unlike schedule, this does not skip villagers at the maximum level.
        state(villager).tradeshuffler$getPacer().requestAfterShuffle();
    }

    /** Resets the shared generation budget, e.g. on server start. */
    static void reset() {
        BUDGET.reset();
    }

    /** Per-tick pacing: runs one generation step if the villager's pacer allows it. */
    public static void onTick(Villager villager, ServerLevel level) {
        if (state(villager).tradeshuffler$getPacer().tick(BUDGET, level.getServer().getTickCount())) {
            generateNext(villager, level);
        }
    }

    private static void generateNext(Villager villager, ServerLevel level) {
        TradeShufflerVillager tracker = state(villager);
        // Cancel rather than just return, so the pacer stops granting steps while previews are
        // off.
        if (!ServerConfigHolder.current().previewEnabled()) {
            tracker.tradeshuffler$getPacer().cancel();
            return;
        }

        LevelPlan<MerchantOffers> plan = validPlan(villager);
        if (plan == null) {
            // The stamp records profession and type, so a later change to either invalidates this
            // plan.
            plan = new LevelPlan<>(stampOf(villager), villager.getVillagerData().level());
            tracker.tradeshuffler$setPlan(plan);
        }

        // Only one level per step, so a full plan is spread over several ticks.
        OptionalInt next = plan.nextMissingLevel();
        if (next.isPresent()) {
            plan.put(next.getAsInt(), generateBatch(villager, level, next.getAsInt()));
        }

        // Send the state now, because preview() returns nothing until the plan is complete.
        if (plan.isComplete()) {
            tracker.tradeshuffler$getPacer().cancel();
            LOGGER.debug("Trade plan complete for villager {}", villager.getUUID());
            if (villager.getTradingPlayer() instanceof ServerPlayer trader) {
                TradeStateService.sendTradeState(trader, villager);
            }
        }
    }

    /**
     * Called from the {@code updateTrades()} hook. Adds the level's pre-generated batch
     * into the current offers; if none is available, the hook falls back to vanilla
     * {@code updateTrades()}.
     *
     * @return {@code true} if the pre-generated batch was applied
     */
    public static boolean onUpdateTrades(Villager villager) {
        TradeShufflerVillager tracker = state(villager);
        MerchantOffers offers = ((AbstractVillagerInvoker) villager).tradeshuffler$getOffersField();
        // A villager with no offers yet gets its first roll from vanilla, and any plan is dropped.
        if (offers == null || offers.isEmpty()) {
            tracker.tradeshuffler$setPlan(null);
            return false;
        }

        int level = villager.getVillagerData().level();
        LevelPlan<MerchantOffers> plan = tracker.tradeshuffler$getPlan();
        // Checked with isValidFor instead of validPlan, because validPlan drops entries up to the
        // current level and would discard the batch about to be taken.
        if (plan != null && plan.isValidFor(stampOf(villager), level)) {
            Optional<MerchantOffers> batch = plan.take(level);
            if (batch.isPresent()) {
                // The batch is appended, so offers from earlier levels stay.
                offers.addAll(batch.get());
                Player trader = villager.getTradingPlayer();
                if (trader != null) {
                    ((VillagerInvoker) villager).tradeshuffler$invokeUpdateSpecialPrices(trader);
                }
                // The consumed level is gone from the plan, so the client's preview must be
                // refreshed.
                resendState(villager);
                return true;
            }
        }

        // Nothing to apply: drop the plan, let vanilla roll, and start a new plan for a
        // trading player that can receive it.
        tracker.tradeshuffler$setPlan(null);
        if (villager.getTradingPlayer() instanceof ServerPlayer trader
                && TradeShufflerNetworkBindings.server().canReceive(trader)) {
            schedule(villager);
        }
        // The plan was cleared, so the client's preview must be refreshed here as well.
        resendState(villager);
        return false;
    }

    /** The pre-generated batches for sync, or empty if nothing complete is available yet. */
    static List<PreviewBatch> preview(Villager villager) {
        if (!ServerConfigHolder.current().previewEnabled()) {
            return List.of();
        }
        LevelPlan<MerchantOffers> plan = validPlan(villager);
        // A partial plan is never sent. The client sees either all future levels or none.
        if (plan == null || !plan.isComplete()) {
            return List.of();
        }
        List<PreviewBatch> preview = new ArrayList<>();
        plan.batches().forEach((level, offers) -> {
            if (!offers.isEmpty()) { // levels without trades are not previewable
                // Copied, so later changes to the planned offers do not alter the payload.
                preview.add(new PreviewBatch(level, offers.copy()));
            }
        });
        return preview;
    }

    /**
     * The villager's plan, cleaned and validated: entries up to the current level are
     * dropped. Returns {@code null} and clears the plan when it no longer fits the
     * villager's profession, type or level, or has no levels left.
     */
    private static @Nullable LevelPlan<MerchantOffers> validPlan(Villager villager) {
        TradeShufflerVillager tracker = state(villager);
        LevelPlan<MerchantOffers> plan = tracker.tradeshuffler$getPlan();
        if (plan == null) {
            return null;
        }
        int level = villager.getVillagerData().level();
        if (!plan.isValidFor(stampOf(villager), level)) {
            tracker.tradeshuffler$setPlan(null);
            return null;
        }
        // Levels the villager has already reached are discarded.
        plan.dropUpTo(level);
        if (plan.fromLevel() > LevelPlan.MAX_LEVEL) { // no levels left to plan
            tracker.tradeshuffler$setPlan(null);
            return null;
        }
        return plan;
    }

    /** Generates one batch of offers from the profession's trade set for the given level. */
    private static MerchantOffers generateBatch(Villager villager, ServerLevel level, int villagerLevel) {
        MerchantOffers batch = new MerchantOffers();
        ResourceKey<TradeSet> tradeSet = villager.getVillagerData().profession().value()
                .getTrades(villagerLevel);
        // A level without a trade set still gets an empty batch. It counts as planned, and
        // preview() skips it.
        if (tradeSet != null) {
            ((AbstractVillagerInvoker) villager).tradeshuffler$invokeAddOffersFromTradeSet(level, batch, tradeSet);
        }
        return batch;
    }

    private static void resendState(Villager villager) {
        if (villager.getTradingPlayer() instanceof ServerPlayer trader) {
            TradeStateService.sendTradeState(trader, villager);
        }
    }

    private static LevelPlan.Stamp stampOf(Villager villager) {
        VillagerData data = villager.getVillagerData();
        return new LevelPlan.Stamp(id(data.profession()), id(data.type()));
    }

    private static String id(Holder<?> holder) {
        return holder.unwrapKey().map(key -> key.identifier().toString()).orElse("");
    }

    private static TradeShufflerVillager state(Villager villager) {
        // The cast assumes every Villager implements TradeShufflerVillager.
        return (TradeShufflerVillager) villager;
    }
}
