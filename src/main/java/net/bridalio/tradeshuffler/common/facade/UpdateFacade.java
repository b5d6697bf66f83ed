/*
 * Runs one update check through TurtleLib's UpdateChecker and converts the outcome into this mod's
 * own types. check() translates the channel and loader enums into the library's, builds a user
 * agent from the current version, runs the check, then rebuilds the per-platform release and error
 * maps keyed by UpdateProvider. The returned UpdateCheckResult holds unmodifiable copies of both
 * maps.
 */
package net.bridalio.tradeshuffler.common.facade;

import java.util.EnumMap;
import java.util.Map;

import net.bridalio.tradeshuffler.common.config.UpdateChannel;
import net.bridalio.tradeshuffler.common.update.ModLoader;
import net.bridalio.tradeshuffler.common.update.ProviderRelease;
import net.bridalio.tradeshuffler.common.update.UpdateProvider;
import net.bridalio.turtlelib.UpdateChecker.UpdateChecker;
import net.bridalio.turtlelib.UpdateChecker.UpdateLoader;
import net.bridalio.turtlelib.UpdateChecker.UpdatePlatform;
import net.bridalio.turtlelib.UpdateChecker.UpdateReleaseChannel;
import net.bridalio.turtlelib.UpdateChecker.UpdateResult;

/**
 * Maps Trade Shuffler update types to TurtleLib's {@link UpdateChecker}.
 */
public final class UpdateFacade {

    private static final String USER_AGENT_SUFFIX = " (+https://mod-site.example)";

    private UpdateFacade() {}

    /**
     * A null or blank version falls back to dev and any other value is trimmed, so " 1.2.0 "
     * yields TradeShuffler/1.2.0 followed by the fixed suffix.
     */
    private static String userAgent(String currentVersion) {
        String version = currentVersion == null || currentVersion.isBlank()
                ? "dev"
                : currentVersion.trim();
        return "TradeShuffler/" + version + USER_AGENT_SUFFIX;
    }

    public static UpdateCheckResult check(
            String currentVersion,
            String minecraftVersion,
            UpdateChannel updateChannel,
            ModLoader loader,
            String modrinthProjectId,
            String curseforgeProjectId) {
        // Only the user agent uses the trimmed or dev form; the untrimmed currentVersion is what
        // check() receives.
        UpdateResult result = new UpdateChecker(
                        userAgent(currentVersion),
                        modrinthProjectId,
                        curseforgeProjectId,
                        mapChannel(updateChannel),
                        minecraftVersion,
                        mapLoader(loader))
                .check(currentVersion);

        // EnumMap keeps entries in provider declaration order, and since mapPlatform is one-to-one
        // each platform's entry lands under its own provider without overwriting another.
        Map<UpdateProvider, ProviderRelease> releases = new EnumMap<>(UpdateProvider.class);
        result.releases().forEach((platform, release) ->
                releases.put(mapPlatform(platform), new ProviderRelease(release.version(), release.url())));

        Map<UpdateProvider, String> errors = new EnumMap<>(UpdateProvider.class);
        result.errors().forEach((platform, reason) -> errors.put(mapPlatform(platform), reason));

        return new UpdateCheckResult(result.currentVersion(), result.latestVersion(), releases, errors);
    }

    /**
     * A null channel is treated as BETA, matching the client config's fallback.
     */
    private static UpdateReleaseChannel mapChannel(UpdateChannel channel) {
        if (channel == null) {
            return UpdateReleaseChannel.BETA;
        }
        return switch (channel) {
            case STABLE -> UpdateReleaseChannel.STABLE;
            case BETA -> UpdateReleaseChannel.BETA;
            case ALPHA -> UpdateReleaseChannel.ALPHA;
        };
    }

    /**
     * Unlike the channel, a null loader is passed on to the checker as null.
     */
    private static UpdateLoader mapLoader(ModLoader loader) {
        if (loader == null) {
            return null;
        }
        return switch (loader) {
            case FABRIC -> UpdateLoader.FABRIC;
            case NEOFORGE -> UpdateLoader.NEOFORGE;
        };
    }

    private static UpdateProvider mapPlatform(UpdatePlatform platform) {
        return switch (platform) {
            case MODRINTH -> UpdateProvider.MODRINTH;
            case CURSEFORGE -> UpdateProvider.CURSEFORGE;
        };
    }

    public record UpdateCheckResult(
            String currentVersion,
            String latestVersion,
            Map<UpdateProvider, ProviderRelease> releases,
            Map<UpdateProvider, String> errors
    ) {
        /**
         * Map.copyOf rejects null maps, keys and values, so every error reason must be non-null;
         * the resulting maps cannot be modified.
         */
        public UpdateCheckResult {
            releases = Map.copyOf(releases);
            errors = Map.copyOf(errors);
        }
    }
}
