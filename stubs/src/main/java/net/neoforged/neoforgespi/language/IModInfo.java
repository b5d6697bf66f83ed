// Stand-in for NeoForge's IModInfo: what neoforge.mods.toml says of a mod.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    ArtifactVersion getVersion();
}
