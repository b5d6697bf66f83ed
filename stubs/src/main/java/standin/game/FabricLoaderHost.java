// The host's part of Fabric Loader: reads fabric.mod.json, calls the entrypoints and fires Fabric API's events.
package standin.game;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ConversionParams;
import net.minecraft.world.entity.Mob;

final class FabricLoaderHost implements Loader {
    private final Path gameDir;
    private final List<String> called = new ArrayList<>();
    private JsonObject entrypoints;

    FabricLoaderHost(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public String loadMods(Minecraft client) {
        List.of(ServerLifecycleEvents.SERVER_STARTING, ServerPlayConnectionEvents.DISCONNECT, ServerLivingEntityEvents.MOB_CONVERSION,
                ClientTickEvents.END_CLIENT_TICK, ClientPlayConnectionEvents.DISCONNECT).forEach(event -> event.clear());
        PayloadTypeRegistry.serverboundPlay().codecs.clear();
        PayloadTypeRegistry.clientboundPlay().codecs.clear();
        ServerPlayNetworking.RECEIVERS.clear();
        ClientPlayNetworking.RECEIVERS.clear();

        JsonObject mod;
        try (Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String id = mod.get("id").getAsString();
        String version = mod.get("version").getAsString();
        Version friendly = () -> version;
        ModMetadata metadata = () -> friendly;
        ModContainer container = () -> metadata;
        new FabricLoader(gameDir, Map.of(id, container));

        entrypoints = mod.getAsJsonObject("entrypoints");
        this.<ModInitializer>entrypoints("main").forEach(ModInitializer::onInitialize);
        this.<ClientModInitializer>entrypoints("client").forEach(ClientModInitializer::onInitializeClient);
        return id;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> entrypoints(String kind) {
        List<T> instances = new ArrayList<>();
        // Each entry is read as a plain class name and built through its no-argument constructor,
        // while Fabric Loader also accepts object entries with an adapter and field or method
        // references written with ::.
        entrypoints.getAsJsonArray(kind).forEach(name -> {
            try {
                instances.add((T) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                called.add(kind + " -> " + name.getAsString());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        });
        return instances;
    }

    @Override
    public List<String> loaded() {
        List<String> lines = new ArrayList<>(called);
        lines.add("serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().codecs.keySet() + ", server receivers: " + ServerPlayNetworking.RECEIVERS.keySet());
        lines.add("clientbound payloads: " + PayloadTypeRegistry.clientboundPlay().codecs.keySet() + ", client receivers: " + ClientPlayNetworking.RECEIVERS.keySet());
        return lines;
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    @Override
    public void clientTick(Minecraft client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Override
    public void playerLeft(ServerPlayer player, Minecraft client) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, player.level().getServer());
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getConnection(), client);
    }

    @Override
    public void converted(Mob from, Mob to) {
        ServerLivingEntityEvents.MOB_CONVERSION.invoker().onConversion(from, to, new ConversionParams());
    }

    @Override
    public Screen configScreen(Screen parent) {
        // A new entrypoint instance is built on each call, while Fabric Loader creates each
        // entrypoint instance once and reuses it.
        return this.<ModMenuApi>entrypoints("modmenu").get(0).getModConfigScreenFactory().create(parent);
    }
}
