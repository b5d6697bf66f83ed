/*
 * Extends the trading screen so its offer list can show preview rows past the real offers, and
 * adds a shuffle button. Each new screen first clears the shared ClientTradeState and resets
 * ShuffleButtonController, so nothing carries over from an earlier trading screen. Init then
 * registers the hidden button and ticks it once. Rendering and input code reads the combined list
 * from PreviewView. Rows with a positive level are drawn locked and made inactive, and a trade
 * request aimed at a preview selection is cancelled.
 */
package net.bridalio.tradeshuffler.shared.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.bridalio.tradeshuffler.shared.client.ClientTradeState;
import net.bridalio.tradeshuffler.shared.client.PreviewRowButton;
import net.bridalio.tradeshuffler.shared.client.PreviewView;
import net.bridalio.tradeshuffler.shared.client.ShuffleButtonController;
import net.bridalio.tradeshuffler.shared.client.ShuffleButtonHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> implements ShuffleButtonHost {
    /**
     * Selected offer index; selecting a preview row can leave it past the end of the real offers.
     */
    @Shadow
    private int shopItem;

    /**
     * Rows scrolled off the top; added to a button's row index to find its entry in the list.
     */
    @Shadow
    private int scrollOff;

    /**
     * Null until init runs, which is why the tick and shuffle methods check it first.
     */
    @Unique
    private @Nullable SpriteIconButton tradeshuffler$shuffleButton;

    /**
     * Exists only so the class compiles against its superclass; mixin constructors are not merged
     * into the target.
     */
    private MerchantScreenMixin(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void tradeshuffler$forgetPreviousScreen(CallbackInfo ci) {
        ClientTradeState.clear();
        ShuffleButtonController.reset();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void tradeshuffler$addShuffleButton(CallbackInfo ci) {
        // The press handler ignores the button argument and goes through tryShuffle, the same path
        // the host interface exposes.
        SpriteIconButton button = ShuffleButtonController.create(ignored -> tradeshuffler$tryShuffle());
        // Hidden at creation; the tick call below passes it to the controller with the menu and
        // screen origin.
        button.visible = false;
        // Kept so later ticks and shuffles can reach the same registered widget.
        tradeshuffler$shuffleButton = addRenderableWidget(button);
        tradeshuffler$tickShuffleButton();
    }

    // Rendering, scrolling, dragging and clicking all read the offers list; each of these
    // sees the combined view that includes preview rows.
    @WrapOperation(
            method = {"extractContents", "mouseScrolled", "mouseDragged", "mouseClicked"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/MerchantMenu;getOffers()Lnet/minecraft/world/item/trading/MerchantOffers;"
            )
    )
    private MerchantOffers tradeshuffler$withPreview(MerchantMenu instance, Operation<MerchantOffers> original) {
        // The list is built from the real offers and the menu, so each wrapped method counts and
        // indexes preview rows like real ones.
        return PreviewView.combined(original.call(instance), instance);
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void tradeshuffler$lockPreviewRows(
            GuiGraphicsExtractor graphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci) {
        graphics.nextStratum();
        for (GuiEventListener child : this.children()) {
            if (child instanceof PreviewRowButton row && child instanceof AbstractWidget widget) {
                // The button index is its visible slot, so the scroll offset is added, e.g. slot 2
                // with scrollOff 3 reads entry 5.
                int level = PreviewView.levelAt(this.menu, row.tradeshuffler$rowIndex() + this.scrollOff);
                // Level 0 leaves the row clickable; any positive level disables it.
                widget.active = level == 0;
                // Hidden buttons are skipped so no lock decoration is drawn for empty slots.
                if (level > 0 && widget.visible) {
                    PreviewView.decorateLockedRow(graphics, widget, level);
                }
            }
        }
    }

    // A selection past the real offers points at a preview row; reset it instead of trading.
    @Inject(method = "postButtonClick", at = @At("HEAD"), cancellable = true)
    private void tradeshuffler$ignorePreviewClick(CallbackInfo ci) {
        // postButtonClick is not wrapped, so this size counts only real offers, e.g. with 4 offers
        // a shopItem of 5 resets to 0 and the trade request is skipped.
        if (this.shopItem >= this.menu.getOffers().size()) {
            this.shopItem = 0;
            ci.cancel();
        }
    }

    @Override
    public void tradeshuffler$tickShuffleButton() {
        // Ticks that arrive before init are ignored.
        if (tradeshuffler$shuffleButton != null) {
            ShuffleButtonController.tick(tradeshuffler$shuffleButton, this.menu, this.leftPos, this.topPos);
        }
    }

    @Override
    public boolean tradeshuffler$tryShuffle() {
        // Returns false when there is no button yet, otherwise whatever the controller reports.
        return tradeshuffler$shuffleButton != null
                && ShuffleButtonController.tryShuffle(tradeshuffler$shuffleButton, this.menu);
    }
}
