/*
 * Holds client display and update-check settings as an immutable record; the compact constructor
 * clamps both button offsets and the preview dim alpha into their ranges and turns a null update
 * channel into BETA, so defaults() and every other construction yield normalized values.
 */
package net.bridalio.tradeshuffler.common.config;

public record TradeShufflerClientConfig(
        boolean shuffleButtonEnabled,
        int shuffleButtonOffsetX,
        int shuffleButtonOffsetY,
        boolean previewEnabled,
        int previewDimAlpha,
        boolean previewLevelStripe,
        boolean updateCheckEnabled,
        UpdateChannel updateChannel
) {
    public static final int MIN_BUTTON_OFFSET = -64;
    public static final int MAX_BUTTON_OFFSET = 64;
    public static final int MIN_PREVIEW_DIM_ALPHA = 0;
    public static final int MAX_PREVIEW_DIM_ALPHA = 100;
    public static final int DEFAULT_PREVIEW_DIM_ALPHA = 45;

    /**
     * Runs for every construction, so an X offset of 100 is stored as 64 and -80 as -64, and an
     * alpha of 150 becomes 100.
     */
    public TradeShufflerClientConfig {
        shuffleButtonOffsetX = clampButtonOffset(shuffleButtonOffsetX);
        shuffleButtonOffsetY = clampButtonOffset(shuffleButtonOffsetY);
        previewDimAlpha = clampPreviewDimAlpha(previewDimAlpha);
        updateChannel = updateChannel == null ? UpdateChannel.BETA : updateChannel;
    }

    public static TradeShufflerClientConfig defaults() {
        return new TradeShufflerClientConfig(
                true,
                0,
                0,
                true,
                DEFAULT_PREVIEW_DIM_ALPHA,
                true,
                true,
                UpdateChannel.BETA);
    }

    public static int clampButtonOffset(int offset) {
        return Math.max(MIN_BUTTON_OFFSET, Math.min(MAX_BUTTON_OFFSET, offset));
    }

    public static int clampPreviewDimAlpha(int alpha) {
        return Math.max(MIN_PREVIEW_DIM_ALPHA, Math.min(MAX_PREVIEW_DIM_ALPHA, alpha));
    }
}
