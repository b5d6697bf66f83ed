// Stand-in for TurtleLib's update checker (net.bridalio.turtlelib): the sites asked for releases.
package net.bridalio.turtlelib.UpdateChecker;

public enum UpdatePlatform {
    MODRINTH,
    CURSEFORGE
}
