package net.bridalio.tradeshuffler.shared.server;

import java.io.IOException;
import java.nio.file.Path;

import net.bridalio.tradeshuffler.common.config.TradeShufflerServerConfig;
import net.bridalio.tradeshuffler.common.config.TradeShufflerServerConfigStore;
import net.bridalio.tradeshuffler.shared.TradeShufflerConstants;

/**
 * The effective server configuration, loaded once on server start and held in memory so
 * the server tick and request handling never touch the disk.
 */
public final class ServerConfigHolder {

    /**
     * Volatile so a config loaded on one thread is seen by every thread reading current(). It
     * holds defaults until load runs.
     */
    private static volatile TradeShufflerServerConfig current = TradeShufflerServerConfig.defaults();

    private ServerConfigHolder() {
    }

    /** Loads from {@code <server>/config/tradeshuffler-server.json} and writes the result back, unless it is unreadable. */
    public static TradeShufflerServerConfig load(Path serverDirectory) {
        TradeShufflerServerConfigStore store = new TradeShufflerServerConfigStore(
                serverDirectory.resolve(TradeShufflerConstants.SERVER_CONFIG_RELATIVE_PATH));
        current = store.load();
        // An unreadable file is left alone, so saving does not replace it with the config loaded
        // in its place.
        if (store.isUnreadable()) {
            return current;
        }
        try {
            store.save(current);
        } catch (IOException e) {
            // Writing the file back is best effort; the loaded config stays in use.
        }
        return current;
    }

    public static TradeShufflerServerConfig current() {
        return current;
    }
}
