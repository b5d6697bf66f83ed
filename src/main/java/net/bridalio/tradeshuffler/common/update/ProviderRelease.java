/*
 * Holds one provider's release version and the link shown for it.
 */
package net.bridalio.tradeshuffler.common.update;

public record ProviderRelease(String version, String url) {
}
