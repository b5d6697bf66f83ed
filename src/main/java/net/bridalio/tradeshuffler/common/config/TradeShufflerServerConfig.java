/*
 * Holds server-side shuffle rules as an immutable record whose compact constructor clamps the
 * cooldown into 0..200 ticks, so -5 becomes 0 and 500 becomes 200; defaults() enables shuffling,
 * preview and the job-site requirement with a 10-tick cooldown.
 */
package net.bridalio.tradeshuffler.common.config;

public record TradeShufflerServerConfig(
        boolean shuffleEnabled,
        boolean previewEnabled,
        boolean requireJobSite,
        int shuffleCooldownTicks
) {
    public static final int MIN_SHUFFLE_COOLDOWN_TICKS = 0;
    public static final int MAX_SHUFFLE_COOLDOWN_TICKS = 200;
    public static final int DEFAULT_SHUFFLE_COOLDOWN_TICKS = 10;

    public TradeShufflerServerConfig {
        shuffleCooldownTicks = clampShuffleCooldownTicks(shuffleCooldownTicks);
    }

    public static TradeShufflerServerConfig defaults() {
        return new TradeShufflerServerConfig(true, true, true, DEFAULT_SHUFFLE_COOLDOWN_TICKS);
    }

    public static int clampShuffleCooldownTicks(int ticks) {
        return Math.max(MIN_SHUFFLE_COOLDOWN_TICKS, Math.min(MAX_SHUFFLE_COOLDOWN_TICKS, ticks));
    }
}
