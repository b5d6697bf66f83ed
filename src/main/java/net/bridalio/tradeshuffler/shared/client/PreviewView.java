/*
 * Adds offers for villager levels not yet reached to the merchant screen. batches reads the
 * preview for the open container from ClientTradeState and keeps only levels above the trader's
 * level. combined appends those offers after the real ones. levelAt and previewOfferAt map a
 * combined index back to its batch by subtracting the real offer count and walking the batch
 * sizes. decorateLockedRow and setPreviewTooltip draw dimming, a level stripe and a tooltip for
 * those rows, following the client config.
 */
package net.bridalio.tradeshuffler.shared.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.core.TradeShufflerTextKeys;
import net.bridalio.tradeshuffler.shared.network.PreviewBatch;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.jspecify.annotations.Nullable;

public final class PreviewView {
    private static final int ROW_WIDTH = 88;
    private static final int ROW_HEIGHT = 20;
    private static final int STRIPE_WIDTH = 2;

    // Unlock-level stripe colours indexed by villager level; levels 0 and 1 draw nothing.
    private static final int[] LEVEL_COLORS = {
            0x00000000,
            0x00000000,
            0xFFD8D8D8,
            0xFFFFD83D,
            0xFF17DD62,
            0xFF4AEDD9
    };

    private PreviewView() {
    }

    /** Preview batches for levels the merchant has not reached yet. */
    public static List<PreviewBatch> batches(MerchantMenu menu) {
        // With previews off, every caller gets an empty list, so combined returns the real offers
        // and levelAt returns 0.
        if (!ClientConfigHolder.current().previewEnabled()) {
            return List.of();
        }
        int traderLevel = menu.getTraderLevel();
        // Batches at or below the trader's level are dropped; at level 2, only batches for level 3
        // and up remain.
        return ClientTradeState.forContainer(menu.containerId)
                .map(state -> state.preview().stream().filter(batch -> batch.level() > traderLevel).toList())
                .orElse(List.of());
    }

    /** Real offers followed by the preview offers; the real list itself when there is nothing to append. */
    public static MerchantOffers combined(MerchantOffers real, MerchantMenu menu) {
        List<PreviewBatch> batches = batches(menu);
        // The same instance is returned when nothing is added, and an empty real list suppresses
        // the previews as well.
        if (batches.isEmpty() || real.isEmpty()) {
            return real;
        }
        MerchantOffers view = new MerchantOffers();
        view.addAll(real);
        batches.forEach(batch -> view.addAll(batch.offers()));
        return view;
    }

    /** Level unlocking the offer at combined index, or 0 when it is not a preview row. */
    public static int levelAt(MerchantMenu menu, int index) {
        // With 4 real offers and batches of sizes 2 and 3, index 5 gives previewIndex 1, which
        // falls in the first batch. Index 7 gives 3, which becomes 1 after passing the first batch
        // and falls in the second. An index past the last preview offer returns 0.
        int previewIndex = index - menu.getOffers().size();
        if (previewIndex < 0) {
            return 0;
        }
        for (PreviewBatch batch : batches(menu)) {
            if (previewIndex < batch.offers().size()) {
                return batch.level();
            }
            previewIndex -= batch.offers().size();
        }
        return 0;
    }

    private static @Nullable MerchantOffer previewOfferAt(MerchantMenu menu, int index) {
        int previewIndex = index - menu.getOffers().size();
        if (previewIndex < 0) {
            return null;
        }
        for (PreviewBatch batch : batches(menu)) {
            if (previewIndex < batch.offers().size()) {
                return batch.offers().get(previewIndex);
            }
            previewIndex -= batch.offers().size();
        }
        return null;
    }

    /** Dims a locked preview row and paints its unlock-level stripe. */
    public static void decorateLockedRow(GuiGraphicsExtractor graphics, AbstractWidget row, int level) {
        TradeShufflerClientConfig config = ClientConfigHolder.current();
        int x = row.getX();
        int y = row.getY();
        // The option is a percentage. 40 gives 40*255/100 = 102, which is shifted into the alpha
        // byte of black; 0 skips the fill.
        int alpha = config.previewDimAlpha() * 255 / 100;
        if (alpha > 0) {
            graphics.fill(x, y, x + ROW_WIDTH, y + ROW_HEIGHT, alpha << 24);
        }
        // The length check stops a level of 6 or more from indexing past the table.
        if (config.previewLevelStripe() && level < LEVEL_COLORS.length) {
            graphics.fill(x, y, x + STRIPE_WIDTH, y + ROW_HEIGHT, LEVEL_COLORS[level]);
        }
    }

    /**
     * Shows the tooltip of the hovered item in a preview row, followed by the
     * level that unlocks the offer and a base price note.
     */
    public static void setPreviewTooltip(
            GuiGraphicsExtractor graphics,
            Font font,
            MerchantMenu menu,
            int index,
            int rowX,
            int mouseX,
            int mouseY
    ) {
        MerchantOffer offer = previewOfferAt(menu, index);
        int level = levelAt(menu, index);
        // Real offer rows and indexes past the previews get no tooltip from here.
        if (offer == null || level == 0) {
            return;
        }

        ItemStack hovered = ItemStack.EMPTY;
        // The mouse x relative to the row picks a slot: below 20 is the first cost, 31 to 49 the
        // second cost, and above 65 the result. Gaps such as 20 to 30 select nothing, so only the
        // two note lines appear.
        if (mouseX < rowX + 20) {
            hovered = offer.getCostA();
        } else if (mouseX > rowX + 30 && mouseX < rowX + 50) {
            hovered = offer.getCostB();
        } else if (mouseX > rowX + 65) {
            hovered = offer.getResult();
        }

        List<Component> lines = new ArrayList<>();
        Optional<TooltipComponent> image = Optional.empty();
        if (!hovered.isEmpty()) {
            lines.addAll(Screen.getTooltipFromItem(Minecraft.getInstance(), hovered));
            image = hovered.getTooltipImage();
        }
        // The level goes in twice: once as the merchant level name and once as a number.
        lines.add(Component.translatable(
                TradeShufflerTextKeys.SCREEN_PREVIEW_UNLOCKS_AT,
                Component.translatable("merchant.level." + level),
                level
        ).withStyle(ChatFormatting.GOLD));
        lines.add(Component.translatable(TradeShufflerTextKeys.SCREEN_PREVIEW_BASE_PRICE).withStyle(ChatFormatting.GRAY));
        graphics.setTooltipForNextFrame(font, lines, image, mouseX, mouseY);
    }
}
