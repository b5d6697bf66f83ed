/*
 * Gives other code access to a private method and a private field of AbstractVillager. Cast an
 * AbstractVillager to this interface, and Mixin supplies bodies that call addOffersFromTradeSet
 * and read the offers field directly.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the vanilla offers field and {@code addOffersFromTradeSet(...)}. */
@Mixin(AbstractVillager.class)
public interface AbstractVillagerInvoker {
    @Invoker("addOffersFromTradeSet")
    void tradeshuffler$invokeAddOffersFromTradeSet(
            ServerLevel level,
            MerchantOffers offers,
            ResourceKey<TradeSet> tradeSet
    );

    /**
     * This accessor is marked nullable, so callers must check for null before using the returned
     * offers list.
     */
    @Accessor("offers")
    @Nullable
    MerchantOffers tradeshuffler$getOffersField();
}
