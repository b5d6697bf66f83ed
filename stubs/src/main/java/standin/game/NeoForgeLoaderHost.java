// The host's part of FML: reads neoforge.mods.toml, constructs the @Mod classes and posts NeoForge's events on real buses.
package standin.game;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

final class NeoForgeLoaderHost implements Loader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "L" + Mod.class.getName().replace('.', '/') + ";";

    private final Path gameDir;
    private final List<String> constructed = new ArrayList<>();
    private ModContainer container;

    NeoForgeLoaderHost(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public String loadMods(Minecraft client) {
        NetworkRegistry.TO_SERVER.clear();
        NetworkRegistry.TO_CLIENT.clear();
        // NeoForge's EVENT_BUS is a final field made once; here each load builds a fresh game bus,
        // so handlers from an earlier game in this JVM do not fire.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        FMLPaths.loadAbsolutePaths(gameDir);

        URL toml = getClass().getClassLoader().getResource(MODS_TOML);
        String text = read(toml);
        String modId = find(text, "modId");
        DefaultArtifactVersion version = new DefaultArtifactVersion(find(text, "version"));
        container = new ModContainer(() -> version);
        for (Class<?> modClass : modClasses(toml)) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                construct(modClass, modBus);
            }
        }
        // Only these three registration events reach the mod bus; NeoForge also posts setup events
        // such as FMLCommonSetupEvent and FMLClientSetupEvent, which no mod class gets here.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.options));
        modBus.post(new RegisterClientPayloadHandlersEvent());
        return modId;
    }

    private static String read(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String find(String toml, String key) {
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) {
            throw new IllegalStateException(MODS_TOML + " has no " + key);
        }
        return matcher.group(1);
    }

    /** The classes next to the mods file that carry @Mod, found by their bytes as FML's scan does. */
    private List<Class<?>> modClasses(URL toml) {
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) {
                        String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan for @Mod classes", e);
        }
        return classes;
    }

    private void construct(Class<?> modClass, IEventBus modBus) {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT)
                .toArray();
        try {
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        constructed.add("@Mod -> " + modClass.getName());
    }

    @Override
    public List<String> loaded() {
        List<String> lines = new ArrayList<>(constructed);
        lines.add("play to server: " + NetworkRegistry.TO_SERVER.keySet());
        lines.add("play to client: " + NetworkRegistry.TO_CLIENT.keySet() + ", client handlers: "
                + NetworkRegistry.TO_CLIENT.keySet().stream().filter(type -> NetworkRegistry.hasHandler(NetworkRegistry.TO_CLIENT, type)).toList());
        return lines;
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    @Override
    public void clientTick(Minecraft client) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void playerLeft(ServerPlayer player, Minecraft client) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public void converted(Mob from, Mob to) {
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(from, to));
    }

    @Override
    public Screen configScreen(Screen parent) {
        // Throws when the mod registers no factory, where NeoForge's mod list instead disables the
        // Config button.
        return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
    }
}
