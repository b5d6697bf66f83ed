/*
 * Connects container screens to the Shuffle button for any screen that implements
 * ShuffleButtonHost. On each container tick the host updates its button, and key presses are
 * checked against the shuffle hotkey before the screen sees them. Screens without the host
 * interface are left untouched.
 */
package net.bridalio.tradeshuffler.shared.mixin.client;

import net.bridalio.tradeshuffler.shared.client.ShuffleButtonController;
import net.bridalio.tradeshuffler.shared.client.ShuffleButtonHost;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerKeyMappings;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shared entry points: drive each screen's Shuffle button on its own tick, and trigger the
 * shuffle on the configurable hotkey before the screen handles the key press itself.
 */
@Mixin(AbstractContainerScreen.class)
abstract class AbstractContainerScreenMixin {
    @Inject(method = "containerTick", at = @At("TAIL"))
    private void tradeshuffler$tickShuffleButton(CallbackInfo ci) {
        if (((Object) this) instanceof ShuffleButtonHost host) {
            host.tradeshuffler$tickShuffleButton();
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void tradeshuffler$handleShuffleKey(KeyEvent input, CallbackInfoReturnable<Boolean> cir) {
        KeyMapping shuffleKey = TradeShufflerKeyMappings.shuffle();
        // The key mapping can be null, so it is checked before matching. Only a matching key with
        // a successful tryShuffle plays the click and returns true, which stops the screen's own
        // keyPressed from running. A failed attempt lets the key fall through to normal handling.
        if (((Object) this) instanceof ShuffleButtonHost host
                && shuffleKey != null && shuffleKey.matches(input) && host.tradeshuffler$tryShuffle()) {
            ShuffleButtonController.playClickSound();
            cir.setReturnValue(true);
        }
    }
}
