/*
 * Drives the shuffle button on the merchant screen through static state shared across calls.
 * create builds the button and resets the tooltip memory. tick is called repeatedly to set
 * visibility, enablement, tooltip and position from the config and the server's trade state.
 * tryShuffle sends a request and locks the button until ClientTradeState holds a newer revision or
 * the timeout runs out. blockReason reports one of three results: empty to hide the button, an
 * empty string to allow shuffling, or a reason name.
 */
package net.bridalio.tradeshuffler.shared.client;

import java.util.Objects;
import java.util.Optional;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.core.TradeShufflerTextKeys;
import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MerchantMenu;

import org.jspecify.annotations.Nullable;

public final class ShuffleButtonController {
    private static final WidgetSprites SPRITES = new WidgetSprites(
            Identifier.fromNamespaceAndPath("tradeshuffler", "shuffle"),
            Identifier.fromNamespaceAndPath("tradeshuffler", "shuffle_disabled")
    );
    private static final Component TITLE = Component.translatable(TradeShufflerTextKeys.SCREEN_SHUFFLE_TOOLTIP);
    private static final Tooltip DEFAULT_TOOLTIP = Tooltip.create(TITLE);

    private static final int BUTTON_SIZE = 20;
    private static final int SPRITE_SIZE = 18;
    private static final int DEFAULT_OFFSET_X = -22;
    private static final int DEFAULT_OFFSET_Y = 18;
    private static final int MIN_X = 2;
    /**
     * This is the number of tick calls the button stays locked after a request when no new trade
     * state arrives.
     */
    private static final int PENDING_TIMEOUT_TICKS = 20;

    private static int pendingTicks;
    private static long pendingRevision;
    /**
     * create sets this to null, so the first tick always installs a tooltip on the new button.
     */
    private static @Nullable String shownReason;

    private ShuffleButtonController() {
    }

    public static SpriteIconButton create(Button.OnPress onPress) {
        SpriteIconButton button = new ShuffleButton(BUTTON_SIZE, TITLE, SPRITE_SIZE, SPRITES, onPress);
        button.setTooltip(DEFAULT_TOOLTIP);
        shownReason = null;
        return button;
    }

    public static void reset() {
        pendingTicks = 0;
    }

    public static void tick(AbstractWidget button, MerchantMenu menu, int leftPos, int topPos) {
        TradeShufflerClientConfig config = ClientConfigHolder.current();
        // A changed revision ends the wait at once, and short-circuiting skips the decrement.
        // Otherwise each call counts down, so 20 unlocks on the 20th call.
        if (pendingTicks > 0 && (ClientTradeState.revision() != pendingRevision || --pendingTicks == 0)) {
            pendingTicks = 0;
        }

        Optional<String> reason = blockReason(config, menu);
        button.visible = reason.isPresent();
        // The button is visible whenever a reason exists, but clickable only when the reason is
        // empty and no request is waiting.
        button.active = reason.map(String::isEmpty).orElse(false) && pendingTicks == 0;
        updateTooltip(button, reason.orElse(""));
        // x never goes below 2: leftPos 10 plus -22 with a config offset of 0 gives -12, which is
        // clamped to 2.
        button.setX(Math.max(MIN_X, leftPos + DEFAULT_OFFSET_X + config.shuffleButtonOffsetX()));
        button.setY(topPos + DEFAULT_OFFSET_Y + config.shuffleButtonOffsetY());
    }

    public static boolean tryShuffle(AbstractWidget button, MerchantMenu menu) {
        // Eligibility is re-derived from current state, not taken from the flags alone.
        if (!button.visible
                || !button.active
                || !blockReason(ClientConfigHolder.current(), menu).map(String::isEmpty).orElse(false)) {
            return false;
        }

        TradeShufflerNetworkBindings.client().sendShuffleRequest(new ShuffleRequestPayload(menu.containerId));
        pendingRevision = ClientTradeState.revision();
        pendingTicks = PENDING_TIMEOUT_TICKS;
        button.active = false;
        return true;
    }

    public static void playClickSound() {
        AbstractWidget.playButtonClickSound(Minecraft.getInstance().getSoundManager());
    }

    private static Optional<String> blockReason(TradeShufflerClientConfig config, MerchantMenu menu) {
        // Empty means hide: the option is off, the server lacks shuffle support, or the menu
        // reports no progress bar.
        if (!config.shuffleButtonEnabled()
                || !TradeShufflerNetworkBindings.client().serverSupportsShuffle()
                || !menu.showProgressBar()) {
            return Optional.empty();
        }

        return ClientTradeState.forContainer(menu.containerId)
            .map(TradeStatePayload::shuffleBlockReason)
            .map(reason -> reason.isEmpty() && menu.getTraderXp() > 0
                ? ShuffleEligibility.Verdict.ALREADY_TRADED.name()
                : reason);
    }

    private static void updateTooltip(AbstractWidget button, String reason) {
        // The tooltip is rebuilt only when the reason string changes.
        if (Objects.equals(reason, shownReason)) {
            return;
        }

        shownReason = reason;
        if (reason.isEmpty()) {
            button.setTooltip(DEFAULT_TOOLTIP);
            return;
        }

        String key = TradeShufflerTextKeys.shuffleUnavailable(reason);
        // A reason without a translation falls back to the generic unavailable text.
        Component reasonText = Component.translatable(
                Language.getInstance().has(key) ? key : TradeShufflerTextKeys.SCREEN_SHUFFLE_UNAVAILABLE_OTHER
        ).withStyle(ChatFormatting.GRAY);
        button.setTooltip(Tooltip.create(Component.empty().append(TITLE).append("\n").append(reasonText)));
    }

}
