/*
 * Mixin accessor for MerchantMenu. Casting a menu to this interface lets code read its private
 * trader and trade container fields without reflection.
 */
package net.bridalio.tradeshuffler.shared.mixin;

import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the trader and trade container from a merchant menu. */
@Mixin(MerchantMenu.class)
public interface MerchantMenuAccessor {
    @Accessor("trader")
    Merchant tradeshuffler$getTrader();

    @Accessor("tradeContainer")
    MerchantContainer tradeshuffler$getTradeContainer();
}
