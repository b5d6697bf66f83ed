/*
 * Checks both config stores against files in a temporary folder. Missing or unparseable files give
 * defaults, absent keys take defaults, out-of-range values are clamped, unknown channel text falls
 * back, and a saved config loads back equal. Each store takes its file path in the constructor,
 * and load and save both work on that one path.
 */
package net.bridalio.tradeshuffler.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Both config stores over JsonConfigFiles. */
class ConfigStoresTest {
    @TempDir
    Path dir;

    /**
     * Writes to the same config.json on each call, replacing the previous content, and returns the
     * path for a store to use.
     */
    private Path file(String json) throws IOException {
        return Files.writeString(dir.resolve("config.json"), json);
    }

    @Test
    void missingOrMalformedFileGivesDefaults() throws IOException {
        assertEquals(TradeShufflerServerConfig.defaults(), new TradeShufflerServerConfigStore(dir.resolve("none.json")).load());
        assertEquals(TradeShufflerClientConfig.defaults(), new TradeShufflerClientConfigStore(dir.resolve("none.json")).load());
        // The text is cut off after a key, so the parser fails.
        assertEquals(TradeShufflerServerConfig.defaults(), new TradeShufflerServerConfigStore(file("{\"shuffleEnabled\": ")).load());
        // [1, 2] is valid JSON but an array, not an object of the config's shape, so it also gives
        // defaults.
        assertEquals(TradeShufflerClientConfig.defaults(), new TradeShufflerClientConfigStore(file("[1, 2]")).load());
    }

    @Test
    void missingKeysDefaultAndValuesAreClamped() throws IOException {
        assertEquals(new TradeShufflerServerConfig(false, true, true, 200),
                new TradeShufflerServerConfigStore(file("{\"shuffleEnabled\": false, \"shuffleCooldownTicks\": 999}")).load());
        TradeShufflerClientConfig client = new TradeShufflerClientConfigStore(file(
                "{\"shuffleButtonOffsetX\": -100, \"previewDimAlpha\": 150, \"updateChannel\": \"alpha\"}")).load();
        // The X offset of -100 is clamped to -64 and the alpha of 150 to 100, and "alpha" maps to
        // ALPHA. Every other field keeps its default.
        assertEquals(new TradeShufflerClientConfig(true, -64, 0, true, 100, true, true, UpdateChannel.ALPHA), client);
    }

    @Test
    void unknownChannelFallsBackToTheDefault() throws IOException {
        // "nightly" names no constant, so the client store's default channel, BETA, is used.
        assertEquals(UpdateChannel.BETA, new TradeShufflerClientConfigStore(file("{\"updateChannel\": \"nightly\"}")).load().updateChannel());
        // Spaces around the text are trimmed and case is ignored before the valueOf lookup.
        assertEquals(UpdateChannel.STABLE, UpdateChannel.fromString(" Stable ", UpdateChannel.ALPHA));
        assertEquals(UpdateChannel.ALPHA, UpdateChannel.fromString(" ", UpdateChannel.ALPHA));
    }

    @Test
    void savedConfigLoadsBackTheSame() throws IOException {
        // The a/b folders do not exist yet, so save must create them.
        TradeShufflerClientConfigStore clientStore = new TradeShufflerClientConfigStore(dir.resolve("a/b/client.json"));
        TradeShufflerClientConfig client = new TradeShufflerClientConfig(false, 12, -7, false, 30, false, false, UpdateChannel.STABLE);
        clientStore.save(client);
        assertEquals(client, clientStore.load());
        TradeShufflerServerConfigStore serverStore = new TradeShufflerServerConfigStore(dir.resolve("server.json"));
        // A cooldown of zero sits at the lower bound and must survive the round trip unchanged.
        TradeShufflerServerConfig server = new TradeShufflerServerConfig(true, false, false, 0);
        serverStore.save(server);
        assertEquals(server, serverStore.load());
    }
}
