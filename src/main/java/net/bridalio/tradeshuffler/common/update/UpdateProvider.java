/*
 * Lists the update sites checked for releases, each with a display label.
 */
package net.bridalio.tradeshuffler.common.update;

public enum UpdateProvider {
	MODRINTH("Modrinth"),
	CURSEFORGE("CurseForge");

	private final String label;

	UpdateProvider(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}
}
