/*
 * Collects translation key strings for shuffle tooltips, preview text and update messages as
 * constants, and builds per-reason unavailability keys at runtime.
 */
package net.bridalio.tradeshuffler.common.core;

import java.util.Locale;

public final class TradeShufflerTextKeys {

    public static final String SCREEN_SHUFFLE_TOOLTIP = "tradeshuffler.screen.shuffle.tooltip";

    public static final String SCREEN_PREVIEW_UNLOCKS_AT = "tradeshuffler.screen.preview.unlocks_at";
    public static final String SCREEN_PREVIEW_BASE_PRICE = "tradeshuffler.screen.preview.base_price";
    public static final String SCREEN_SHUFFLE_UNAVAILABLE_OTHER = "tradeshuffler.screen.shuffle.tooltip.unavailable.other";

    public static final String UPDATE_AVAILABLE = "tradeshuffler.update.available";
    public static final String UPDATE_PROVIDER_OK = "tradeshuffler.update.provider.ok";
    public static final String UPDATE_PROVIDER_ERROR = "tradeshuffler.update.provider.error";

    private TradeShufflerTextKeys() {
    }

    /**
     * Appends the reason lowercased with the root locale, so a name like NO_JOB_SITE yields a key
     * ending in unavailable.no_job_site; a null reason throws NullPointerException.
     */
    public static String shuffleUnavailable(String reason) {
        return "tradeshuffler.screen.shuffle.tooltip.unavailable." + reason.toLowerCase(Locale.ROOT);
    }
}
