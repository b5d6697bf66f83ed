/*
 * Adds the same persisted traded flag and optional per-level offer plan to ZombieVillager, under
 * the same save keys used for villagers. Unlike the villager version, the flag can be set back to
 * false. There is also no pacer and no trading hook: the state is only stored, saved and loaded
 * for other code to read and write.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.bridalio.tradeshuffler.shared.server.TradePlanCodec;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerZombieVillager;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Stores per-zombie-villager plans. */
@Mixin(ZombieVillager.class)
abstract class ZombieVillagerTradePlanMixin implements TradeShufflerZombieVillager {
    @Unique
    private static final String TRADED_KEY = "tradeshuffler:traded";

    @Unique
    private static final String PLAN_KEY = "tradeshuffler:trade_plan";

    @Unique
    private boolean tradeshuffler$traded;

    @Unique
    private @Nullable LevelPlan<MerchantOffers> tradeshuffler$plan;

    @Override
    public boolean tradeshuffler$isTraded() {
        return tradeshuffler$traded;
    }

    @Override
    public void tradeshuffler$setTraded(boolean traded) {
        tradeshuffler$traded = traded;
    }

    @Override
    public @Nullable LevelPlan<MerchantOffers> tradeshuffler$getPlan() {
        return tradeshuffler$plan;
    }

    @Override
    public void tradeshuffler$setPlan(@Nullable LevelPlan<MerchantOffers> plan) {
        tradeshuffler$plan = plan;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tradeshuffler$save(ValueOutput output, CallbackInfo ci) {
        if (tradeshuffler$traded) {
            output.putBoolean(TRADED_KEY, true);
        }
        // Uses the same keys and codec as the villager mixin, so plan data written by either is
        // decoded the same way.
        if (tradeshuffler$plan != null) {
            output.store(PLAN_KEY, TradePlanCodec.CODEC, tradeshuffler$plan);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tradeshuffler$load(ValueInput input, CallbackInfo ci) {
        // Missing keys load as false and null, which matches what save leaves out.
        tradeshuffler$traded = input.getBooleanOr(TRADED_KEY, false);
        tradeshuffler$plan = input.read(PLAN_KEY, TradePlanCodec.CODEC).orElse(null);
    }
}
