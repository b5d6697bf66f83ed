// Stand-in for Fabric Loader: the game directory and the loaded mods, set up by the host's launcher.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final Map<String, ModContainer> mods;

    public FabricLoader(Path gameDir, Map<String, ModContainer> mods) {
        this.gameDir = gameDir;
        this.mods = mods;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
