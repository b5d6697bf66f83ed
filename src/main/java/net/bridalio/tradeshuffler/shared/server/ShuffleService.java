package net.bridalio.tradeshuffler.shared.server;

import net.bridalio.tradeshuffler.shared.mixin.MerchantMenuAccessor;
import net.bridalio.tradeshuffler.shared.mixin.VillagerInvoker;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

/** The mechanical reroll: throws out the current offers and generates fresh ones. */
final class ShuffleService {

    private ShuffleService() {
    }

    static void shuffle(ServerPlayer player, Villager villager, MerchantMenu menu) {
        // NULL forces getOffers() to generate fresh trades.
        villager.setOffers(null);
        MerchantOffers offers = villager.getOffers();

        // Apply the player's special prices to the new offers.
        ((VillagerInvoker) villager).tradeshuffler$invokeUpdateSpecialPrices(player);

        if (!offers.isEmpty()) {
            player.sendMerchantOffers(menu.containerId, offers, villager.getVillagerData().level(),
                    villager.getVillagerXp(), villager.showProgressBar(), villager.canRestock());
            menu.slotsChanged(((MerchantMenuAccessor) menu).tradeshuffler$getTradeContainer());
        }

        // Rebuild the level plans for the new offers and tell the client.
        TradePlanService.scheduleAfterShuffle(villager);
        TradeStateService.sendTradeState(player, villager);
    }
}
