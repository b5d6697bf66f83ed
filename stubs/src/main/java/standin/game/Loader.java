// The host's part of a mod loader (Fabric or NeoForge): loads the mod and fires the loader's events at the game's moments.
package standin.game;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

interface Loader {
    static Loader named(String name, Path gameDir) {
        return switch (name) {
            case "fabric" -> new FabricLoaderHost(gameDir);
            case "neoforge" -> new NeoForgeLoaderHost(gameDir);
            default -> throw new IllegalArgumentException("Unknown loader " + name + " (fabric or neoforge)");
        };
    }

    /** Loads the mod into the client and its integrated server; returns the mod id. */
    String loadMods(Minecraft client);

    /** What was loaded: entrypoints called and payload types registered on each side. */
    List<String> loaded();

    void serverStarting(MinecraftServer server);

    void clientTick(Minecraft client);

    void playerLeft(ServerPlayer player, Minecraft client);

    void converted(Mob from, Mob to);

    /** The mod's config screen, as the loader's mod list opens it. */
    Screen configScreen(Screen parent);
}
