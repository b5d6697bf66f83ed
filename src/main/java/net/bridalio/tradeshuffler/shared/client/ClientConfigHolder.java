/*
 * Keeps the client options in a volatile static field and binds it to an on-disk store under the
 * game directory. Until load runs, current returns the defaults and save only updates memory,
 * because the store is still null.
 */
package net.bridalio.tradeshuffler.shared.client;

import java.io.IOException;
import java.nio.file.Path;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfigStore;
import net.bridalio.tradeshuffler.shared.TradeShufflerConstants;

import org.jspecify.annotations.Nullable;

public final class ClientConfigHolder {
    private static volatile TradeShufflerClientConfig current = TradeShufflerClientConfig.defaults();
    private static volatile @Nullable TradeShufflerClientConfigStore store;

    private ClientConfigHolder() {
    }

    public static TradeShufflerClientConfig load(Path gameDirectory) {
        TradeShufflerClientConfigStore loadedStore = new TradeShufflerClientConfigStore(
                gameDirectory.resolve(TradeShufflerConstants.CLIENT_CONFIG_RELATIVE_PATH)
        );
        store = loadedStore;
        current = loadedStore.load();
        // Saving right after loading rewrites a readable file in the store's current form. A file
        // the store marks unreadable is left untouched, although the loaded value is still used in
        // memory.
        if (!loadedStore.isUnreadable()) { // an unreadable file is kept for its owner to fix
            save(current);
        }
        return current;
    }

    public static void save(TradeShufflerClientConfig config) {
        // Memory is updated before any write, so a skipped or failed save still changes what
        // current returns.
        current = config;
        TradeShufflerClientConfigStore activeStore = store;
        if (activeStore == null) {
            return;
        }
        try {
            activeStore.save(config);
        } catch (IOException exception) {
            // Persistence failure is non-fatal for an already-applied option change.
        }
    }

    public static TradeShufflerClientConfig current() {
        return current;
    }
}
