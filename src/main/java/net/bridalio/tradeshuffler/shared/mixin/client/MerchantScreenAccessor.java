package net.bridalio.tradeshuffler.shared.mixin.client;

import net.minecraft.client.gui.screens.inventory.MerchantScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the merchant screen's row scroll offset for preview tooltips. */
@Mixin(MerchantScreen.class)
public interface MerchantScreenAccessor {
    @Accessor("scrollOff")
    int tradeshuffler$getScrollOff();
}
