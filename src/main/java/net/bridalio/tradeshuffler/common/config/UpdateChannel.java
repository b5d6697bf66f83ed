package net.bridalio.tradeshuffler.common.config;

import java.util.Locale;

/** Release channel of the update check, in the order the config screen cycles. */
public enum UpdateChannel {
    STABLE,
    BETA,
    ALPHA;

    /** Case-insensitive name lookup; the fallback for null, blank or unknown text. */
    public static UpdateChannel fromString(String value, UpdateChannel fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            return valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            return fallback;
        }
    }
}
