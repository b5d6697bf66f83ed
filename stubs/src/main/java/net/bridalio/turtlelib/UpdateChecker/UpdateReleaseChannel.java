// Stand-in for TurtleLib's update checker (net.bridalio.turtlelib): which release types count.
package net.bridalio.turtlelib.UpdateChecker;

/** STABLE takes releases; BETA also betas; ALPHA everything. Declaration order matters. */
public enum UpdateReleaseChannel {
    STABLE,
    BETA,
    ALPHA
}
