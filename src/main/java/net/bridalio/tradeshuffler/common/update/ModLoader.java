/*
 * Names the mod loader a build runs on, passed to update checks.
 */
package net.bridalio.tradeshuffler.common.update;

public enum ModLoader {
	FABRIC,
	NEOFORGE
}
