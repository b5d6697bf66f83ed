/*
 * Persists the client settings as JSON at one path. load parses the file through JsonConfigFiles
 * into the private FileModel record and turns that into a TradeShufflerClientConfig; save goes the
 * other way; isUnreadable separates a broken file from a missing one. FileModel is the on-disk
 * shape, so absent fields can fall back to defaults one at a time.
 */
package net.bridalio.tradeshuffler.common.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public final class TradeShufflerClientConfigStore {

    /**
     * Written into every file saved by save, through fromConfig.
     */
    static final int CURRENT_CONFIG_VERSION = 1;

    private final Path configFile;

    public TradeShufflerClientConfigStore(Path configFile) {
        this.configFile = Objects.requireNonNull(configFile, "configFile");
    }

    /**
     * A missing or unreadable file yields the whole default config, while a readable file that
     * lacks some fields gets defaults for only those fields in toConfig.
     */
    public TradeShufflerClientConfig load() {
        return JsonConfigFiles.read(configFile, FileModel.class)
                .map(FileModel::toConfig)
                .orElseGet(TradeShufflerClientConfig::defaults);
    }

    /** True when the file is there but holds no readable config, so {@link #load()} gave the defaults. */
    public boolean isUnreadable() {
        // Parses the file a second time instead of reusing load's result, and the exists check
        // keeps a missing file from counting as unreadable.
        return Files.exists(configFile) && JsonConfigFiles.read(configFile, FileModel.class).isEmpty();
    }

    public void save(TradeShufflerClientConfig config) throws IOException {
        JsonConfigFiles.write(configFile, FileModel.fromConfig(config));
    }

    /**
     * Boxed types let a field absent from the JSON come back as null, so toConfig can replace just
     * that field with its default.
     */
    private record FileModel(
            Integer configVersion,
            Boolean shuffleButtonEnabled,
            Integer shuffleButtonOffsetX,
            Integer shuffleButtonOffsetY,
            Boolean previewEnabled,
            Integer previewDimAlpha,
            Boolean previewLevelStripe,
            Boolean updateCheckEnabled,
            String updateChannel
    ) {
        static FileModel fromConfig(TradeShufflerClientConfig config) {
            return new FileModel(
                    CURRENT_CONFIG_VERSION,
                    config.shuffleButtonEnabled(),
                    config.shuffleButtonOffsetX(),
                    config.shuffleButtonOffsetY(),
                    config.previewEnabled(),
                    config.previewDimAlpha(),
                    config.previewLevelStripe(),
                    config.updateCheckEnabled(),
                    config.updateChannel().name());
        }

        /**
         * For example, a file holding only previewEnabled false yields the defaults for every
         * other setting, with the preview off; the stored channel name is parsed with the default
         * channel as fallback.
         */
        TradeShufflerClientConfig toConfig() {
            TradeShufflerClientConfig defaults = TradeShufflerClientConfig.defaults();
            return new TradeShufflerClientConfig(
                    shuffleButtonEnabled == null ? defaults.shuffleButtonEnabled() : shuffleButtonEnabled,
                    shuffleButtonOffsetX == null ? defaults.shuffleButtonOffsetX() : shuffleButtonOffsetX,
                    shuffleButtonOffsetY == null ? defaults.shuffleButtonOffsetY() : shuffleButtonOffsetY,
                    previewEnabled == null ? defaults.previewEnabled() : previewEnabled,
                    previewDimAlpha == null ? defaults.previewDimAlpha() : previewDimAlpha,
                    previewLevelStripe == null ? defaults.previewLevelStripe() : previewLevelStripe,
                    updateCheckEnabled == null ? defaults.updateCheckEnabled() : updateCheckEnabled,
                    UpdateChannel.fromString(updateChannel, defaults.updateChannel()));
        }
    }
}
