package net.bridalio.tradeshuffler.shared;

/**
 * Project-wide identifiers and config file locations.
 */
public final class TradeShufflerConstants {
	/** Mod ID used by the loader entrypoints. */
	public static final String MOD_ID = "tradeshuffler";

	/** Client-only JSON config file, relative to the game directory. */
	public static final String CLIENT_CONFIG_RELATIVE_PATH = "config/tradeshuffler.json";

	/** Server-only JSON config file, relative to the game directory. */
	public static final String SERVER_CONFIG_RELATIVE_PATH = "config/tradeshuffler-server.json";

	private TradeShufflerConstants() {
	}
}
