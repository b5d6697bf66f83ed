/*
 * Resets server-side state at startup: it loads the config from the server directory, then clears
 * cooldowns and plan service state.
 */
package net.bridalio.tradeshuffler.shared.server;

import java.nio.file.Path;

/** Server start bookkeeping shared by every platform. */
public final class TradeShufflerServerLifecycle {

    private TradeShufflerServerLifecycle() {
    }

    public static void onServerStarting(Path serverDirectory) {
        ServerConfigHolder.load(serverDirectory);
        ShuffleRequestHandler.reset();
        TradePlanService.reset();
    }
}
