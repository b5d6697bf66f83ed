/*
 * Hooks the end of AbstractVillager.notifyTrade, so the trade state service hears about a
 * completed trade only after vanilla trade handling has run.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.bridalio.tradeshuffler.shared.server.TradeStateService;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Notifies the trade state service after a server-side villager finishes a trade. */
@Mixin(AbstractVillager.class)
abstract class AbstractVillagerNotifyTradeMixin {
    @Inject(method = "notifyTrade", at = @At("TAIL"))
    private void tradeshuffler$afterTrade(MerchantOffer offer, CallbackInfo ci) {
        // Only full Villager instances on the logical server are passed on. Other AbstractVillager
        // subclasses, such as wandering traders, and any client-side copy are skipped.
        if ((Object) this instanceof Villager villager && !villager.level().isClientSide()) {
            TradeStateService.onTradeCompleted(villager);
        }
    }
}
