/*
 * Adds trade-shuffler state to each Villager: a traded flag, an optional plan of offers per level,
 * and a pacer that tracks pending plan work. The flag and plan are written to and read from entity
 * save data under two namespaced keys. Vanilla hooks hand control to the plan service. After
 * startTrading with a server player, the service acts before the trade state is sent. At the head
 * of updateTrades it may take the place of vanilla trade generation. On each tick while the pacer
 * is pending, it lets the service advance the plan on the server.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.bridalio.tradeshuffler.common.rules.PlanPacer;
import net.bridalio.tradeshuffler.shared.server.TradePlanCodec;
import net.bridalio.tradeshuffler.shared.server.TradePlanService;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerVillager;
import net.bridalio.tradeshuffler.shared.server.TradeStateService;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Stores per-villager plans and hands trading, trade updates and pending ticks to the plan service. */
@Mixin(Villager.class)
abstract class VillagerTradePlanMixin implements TradeShufflerVillager {
    @Unique
    private static final String TRADED_KEY = "tradeshuffler:traded";

    @Unique
    private static final String PLAN_KEY = "tradeshuffler:trade_plan";

    /**
     * Only markTraded sets this, and nothing in this class clears it. It is saved only when true.
     */
    @Unique
    private boolean tradeshuffler$traded;

    /**
     * Stays null until a plan is set. A null plan is simply left out of save data.
     */
    @Unique
    private @Nullable LevelPlan<MerchantOffers> tradeshuffler$plan;

    /**
     * Not written to save data here, so a reloaded villager starts with a new PlanPacer.
     */
    @Unique
    private final PlanPacer tradeshuffler$pacer = new PlanPacer();

    @Override
    public boolean tradeshuffler$isTraded() {
        return tradeshuffler$traded;
    }

    @Override
    public void tradeshuffler$markTraded() {
        tradeshuffler$traded = true;
    }

    @Override
    public @Nullable LevelPlan<MerchantOffers> tradeshuffler$getPlan() {
        return tradeshuffler$plan;
    }

    @Override
    public void tradeshuffler$setPlan(@Nullable LevelPlan<MerchantOffers> plan) {
        tradeshuffler$plan = plan;
    }

    @Override
    public PlanPacer tradeshuffler$getPacer() {
        return tradeshuffler$pacer;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tradeshuffler$save(ValueOutput output, CallbackInfo ci) {
        // The key is written only when true. Load reads a missing key as false, so the two sides
        // agree.
        if (tradeshuffler$traded) {
            output.putBoolean(TRADED_KEY, true);
        }
        if (tradeshuffler$plan != null) {
            output.store(PLAN_KEY, TradePlanCodec.CODEC, tradeshuffler$plan);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tradeshuffler$load(ValueInput input, CallbackInfo ci) {
        // A missing flag reads as false and a missing plan becomes null, which matches what save
        // leaves out.
        tradeshuffler$traded = input.getBooleanOr(TRADED_KEY, false);
        tradeshuffler$plan = input.read(PLAN_KEY, TradePlanCodec.CODEC).orElse(null);
    }

    @Inject(method = "startTrading", at = @At("TAIL"))
    private void tradeshuffler$afterStartTrading(Player player, CallbackInfo ci) {
        // Only server players are handled, so client-side calls do nothing. The plan service runs
        // first, so any change it makes is in place before the trade state goes to the player.
        if (player instanceof ServerPlayer serverPlayer) {
            Villager villager = (Villager) (Object) this;
            TradePlanService.onStartTrading(serverPlayer, villager);
            TradeStateService.sendTradeState(serverPlayer, villager);
        }
    }

    @Inject(method = "updateTrades", at = @At("HEAD"), cancellable = true)
    private void tradeshuffler$consumePlannedBatch(ServerLevel level, CallbackInfo ci) {
        // When the service returns true, the vanilla updateTrades body is cancelled and vanilla
        // adds none of its own offers. When it returns false, vanilla runs as usual.
        if (TradePlanService.onUpdateTrades((Villager) (Object) this)) {
            ci.cancel();
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void tradeshuffler$generatePlan(CallbackInfo ci) {
        Villager villager = (Villager) (Object) this;
        // The pending check comes first, so idle villagers skip the service on each tick. The
        // level check keeps plan generation on the server side.
        if (tradeshuffler$pacer.isPending() && villager.level() instanceof ServerLevel serverLevel) {
            TradePlanService.onTick(villager, serverLevel);
        }
    }
}
