/*
 * Persists the server rules as JSON at one path, the same way the client store does. load maps the
 * parsed FileModel to a TradeShufflerServerConfig or falls back to the defaults. save writes the
 * current version with each setting, and isUnreadable flags a file that exists but does not parse.
 */
package net.bridalio.tradeshuffler.common.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public final class TradeShufflerServerConfigStore {

    static final int CURRENT_CONFIG_VERSION = 1;

    private final Path configFile;

    public TradeShufflerServerConfigStore(Path configFile) {
        this.configFile = Objects.requireNonNull(configFile, "configFile");
    }

    /**
     * Fields left out of the file, such as a missing shuffleCooldownTicks, take their defaults in
     * toConfig, while the others keep the values the file holds.
     */
    public TradeShufflerServerConfig load() {
        return JsonConfigFiles.read(configFile, FileModel.class)
                .map(FileModel::toConfig)
                .orElseGet(TradeShufflerServerConfig::defaults);
    }

    /** True when the file is there but holds no readable config, so {@link #load()} gave the defaults. */
    public boolean isUnreadable() {
        // Parses the file again on each call, and a file that does not exist is not reported as
        // unreadable.
        return Files.exists(configFile) && JsonConfigFiles.read(configFile, FileModel.class).isEmpty();
    }

    public void save(TradeShufflerServerConfig config) throws IOException {
        JsonConfigFiles.write(configFile, FileModel.fromConfig(config));
    }

    /**
     * Boxed fields make each setting absent from the JSON read as null, so it can be defaulted on
     * its own.
     */
    private record FileModel(
            Integer configVersion,
            Boolean shuffleEnabled,
            Boolean previewEnabled,
            Boolean requireJobSite,
            Integer shuffleCooldownTicks
    ) {
        static FileModel fromConfig(TradeShufflerServerConfig config) {
            return new FileModel(
                    CURRENT_CONFIG_VERSION,
                    config.shuffleEnabled(),
                    config.previewEnabled(),
                    config.requireJobSite(),
                    config.shuffleCooldownTicks());
        }

        TradeShufflerServerConfig toConfig() {
            TradeShufflerServerConfig defaults = TradeShufflerServerConfig.defaults();
            return new TradeShufflerServerConfig(
                    shuffleEnabled == null ? defaults.shuffleEnabled() : shuffleEnabled,
                    previewEnabled == null ? defaults.previewEnabled() : previewEnabled,
                    requireJobSite == null ? defaults.requireJobSite() : requireJobSite,
                    shuffleCooldownTicks == null ? defaults.shuffleCooldownTicks() : shuffleCooldownTicks);
        }
    }
}
