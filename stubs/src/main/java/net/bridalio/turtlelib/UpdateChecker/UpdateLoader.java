// Stand-in for TurtleLib's update checker (net.bridalio.turtlelib): the mod loader a release must support.
package net.bridalio.turtlelib.UpdateChecker;

public enum UpdateLoader {
    FABRIC,
    NEOFORGE
}
