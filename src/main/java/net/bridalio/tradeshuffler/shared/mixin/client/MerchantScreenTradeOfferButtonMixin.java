/*
 * Lets each trade row button report its visible slot and draw a preview tooltip while hovered. The
 * slot index plus the enclosing screen's scroll offset, read through MerchantScreenAccessor, gives
 * the entry in the combined offer list. That entry, the menu, the button's x and the mouse
 * position go to PreviewView, which draws the tooltip after the normal one.
 */
package net.bridalio.tradeshuffler.shared.mixin.client;

import net.bridalio.tradeshuffler.shared.client.PreviewRowButton;
import net.bridalio.tradeshuffler.shared.client.PreviewView;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds hover tooltips for preview rows on {@code TradeOfferButton}. */
@Mixin(targets = "net.minecraft.client.gui.screens.inventory.MerchantScreen$TradeOfferButton")
abstract class MerchantScreenTradeOfferButtonMixin extends Button.Plain implements PreviewRowButton {
    /**
     * Visible slot of this button on the screen, not its position in the offer list.
     */
    @Shadow
    @Final
    private int index;

    // Synthetic reference to the enclosing screen; the shadow must keep this name.
    @Shadow
    @Final
    MerchantScreen this$0;

    /**
     * Needed only so the class compiles against Button.Plain; it is not merged into the target.
     */
    private MerchantScreenTradeOfferButtonMixin(
            int x, int y, int width, int height,
            Component message, Button.OnPress onPress, Button.CreateNarration narration) {
        super(x, y, width, height, message, onPress, narration);
    }

    @Override
    public int tradeshuffler$rowIndex() {
        // The screen mixin adds its scroll offset to this value to find the row's level.
        return this.index;
    }

    @Inject(method = "extractToolTip", at = @At("TAIL"))
    private void tradeshuffler$previewTooltip(
            GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (this.isHovered()) {
            // For example, slot 1 with a scroll offset of 4 reads entry 5.
            int listIndex = this.index
                    + ((MerchantScreenAccessor) this.this$0).tradeshuffler$getScrollOff();
            PreviewView.setPreviewTooltip(
                    graphics, Minecraft.getInstance().font, this.this$0.getMenu(),
                    listIndex, this.getX(), mouseX, mouseY);
        }
    }
}
