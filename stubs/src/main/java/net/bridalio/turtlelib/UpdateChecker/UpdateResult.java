// Stand-in for TurtleLib's update checker (net.bridalio.turtlelib): the outcome of one check.
package net.bridalio.turtlelib.UpdateChecker;

import java.util.Map;

/**
 * {@code latestVersion} is the newest release found, or null unless it is newer than
 * {@code currentVersion}. {@code errors} holds a reason per platform whose request failed.
 */
public record UpdateResult(
        String currentVersion,
        String latestVersion,
        Map<UpdatePlatform, Release> releases,
        Map<UpdatePlatform, String> errors
) {
    public UpdateResult {
        releases = Map.copyOf(releases);
        errors = Map.copyOf(errors);
    }

    /** The newest fitting release on one platform; {@code url} may be null. */
    public record Release(String version, String url) {}
}
