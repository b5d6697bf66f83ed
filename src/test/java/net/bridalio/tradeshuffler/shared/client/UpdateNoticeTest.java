/*
 * Tests the chat notice the mod shows at client start when a newer version is found. A loopback
 * HttpServer answers the Modrinth versions path with the current versions JSON and status code,
 * and counts requests. The turtlelib.modrinth.api property points the update checker at that
 * server before each test and is set back afterwards. chatAfterTheCheck writes a client config,
 * starts a Game and ticks it until chat appears or the wait ends. The last test calls
 * ClientMessages.displayProviderLine directly, without a game or a server.
 */
package net.bridalio.tradeshuffler.shared.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.bridalio.tradeshuffler.common.update.ProviderRelease;
import net.bridalio.tradeshuffler.common.update.TradeShufflerUpdateService.UpdateStatus;
import net.bridalio.tradeshuffler.common.update.UpdateProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.game.Game;

/** The update notice at client start, with Modrinth served from this machine. */
class UpdateNoticeTest {
    /**
     * UpdateChecker reads this property at each check, so setting it before Game.start is enough
     * to redirect the requests.
     */
    private static final String MODRINTH_API = "turtlelib.modrinth.api";

    @TempDir
    Path dir;
    HttpServer server;
    String previousApi;
    /**
     * The handler runs on the server's own thread. The count is therefore atomic, and status and
     * versions are volatile, so values set by a test are seen there.
     */
    final AtomicInteger requests = new AtomicInteger();
    volatile int status = 200;
    volatile String versions = "[]";

    @BeforeEach
    void serveModrinth() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/project/tradeshuffler/version", exchange -> {
            requests.incrementAndGet();
            byte[] body = versions.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // setProperty returns the earlier value, which stop() puts back.
        previousApi = System.setProperty(MODRINTH_API, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterEach
    void stop() {
        server.stop(0);
        System.setProperty(MODRINTH_API, previousApi);
    }

    private static String version(String number, String type, String loader, String gameVersion) {
        // Builds one Modrinth version entry with only the fields UpdateChecker reads: number,
        // type, game versions, loaders and the first file's url.
        return "{\"version_number\": \"" + number + "\", \"version_type\": \"" + type + "\", \"game_versions\": [\"" + gameVersion
                + "\"], \"loaders\": [\"" + loader + "\"], \"files\": [{\"url\": \"https://cdn.example/" + number + ".jar\"}]}";
    }

    /** Starts the game with that client config; the chat once the check answered (or after two seconds without). */
    private List<String> chatAfterTheCheck(String loader, String clientConfig) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Written before Game.start so the mod reads this config at start.
        Files.writeString(dir.resolve("config/tradeshuffler.json"), clientConfig);
        // Reset because one test can call this twice and the counter is shared.
        requests.set(0);
        Game game = Game.start(loader, dir);
        long until = System.currentTimeMillis() + 2000;
        while (game.client.player.chat.isEmpty() && System.currentTimeMillis() < until) {
            if (requests.get() > 0) {
                // Once a request has been seen, the deadline is cut to 300 ms after that moment; a
                // check with nothing to announce leaves chat empty, so there is no need to wait
                // the full two seconds. For example, a request seen at 500 ms ends the wait near
                // 800 ms. The min keeps the first cut, because later iterations give larger
                // values.
                until = Math.min(until, System.currentTimeMillis() + 300);
            }
            Thread.sleep(20);
            // Each tick gives the client a chance to post the notice produced by the check.
            game.tick();
        }
        return game.client.player.chat.stream().map(Component::getString).toList();
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void newerReleaseIsAnnouncedWithAnHttpsLink(String loader) throws Exception {
        // Both releases fit the loader and game version. 1.2.0 wins over 1.1.0 by the digit-wise
        // comparison and is newer than the current 1.0.0.
        versions = "[" + version("1.1.0", "release", loader, "1.21.11") + ", " + version("1.2.0", "release", loader, "1.21.11") + "]";
        assertEquals(List.of("Trade Shuffler 1.2.0 is available (you have 1.0.0).", "Modrinth: 1.2.0 [https://cdn.example/1.2.0.jar]"),
                chatAfterTheCheck(loader, "{\"updateChannel\": \"stable\"}"));
        // The second chat line's second sibling is the link part; its click event must open the
        // https URL.
        Component link = Minecraft.getInstance().player.chat.get(1).getSiblings().get(1);
        assertEquals(new ClickEvent.OpenUrl(URI.create("https://cdn.example/1.2.0.jar")), link.getStyle().clickEvent());
    }

    @Test
    void betaIsOnlyAnnouncedOnTheBetaChannel() throws Exception {
        versions = "[" + version("1.3.0-beta.1", "beta", "fabric", "1.21.11") + "]";
        // A beta has rank 1, which is above the stable channel's ordinal 0, so it is filtered out.
        // On the beta channel (ordinal 1) it passes.
        assertEquals(List.of(), chatAfterTheCheck("fabric", "{\"updateChannel\": \"stable\"}"));
        assertTrue(chatAfterTheCheck("fabric", "{\"updateChannel\": \"beta\"}").get(0).contains("1.3.0-beta.1"));
    }

    @Test
    void releasesForAnotherLoaderOrGameVersionOrTheSameVersionAreNotAnnounced() throws Exception {
        // 2.0.0 targets another loader and 2.1.0 another game version. 1.0.0 compares equal to the
        // current version, so no latest version is set.
        versions = "[" + version("2.0.0", "release", "neoforge", "1.21.11") + ", " + version("2.1.0", "release", "fabric", "1.20.1")
                + ", " + version("1.0.0", "release", "fabric", "1.21.11") + "]";
        assertEquals(List.of(), chatAfterTheCheck("fabric", "{}"));
        // Exactly one request shows the check did run, so the empty chat comes from the filtering.
        assertEquals(1, requests.get());
    }

    @Test
    void failingProviderIsLoggedAndAnnouncesNothing() throws Exception {
        // A non-2xx status makes the checker throw IOException("HTTP 500"), which ends up as that
        // platform's error entry.
        status = 500;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The log is captured from System.err. The finally block restores it even if the assertion
        // fails.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            assertEquals(List.of(), chatAfterTheCheck("fabric", "{}"));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Update check: Modrinth unavailable (HTTP 500)"), log.toString());
    }

    @Test
    void updateCheckTurnedOffAsksNothing() throws Exception {
        versions = "[" + version("1.2.0", "release", "fabric", "1.21.11") + "]";
        assertEquals(List.of(), chatAfterTheCheck("fabric", "{\"updateCheckEnabled\": false}"));
        // No request at all; this call waits the full two seconds, because no request ever
        // shortens the wait.
        assertEquals(0, requests.get());
    }

    @Test
    void providerLinesShowFailuresAndLinkOnlyHttps() {
        // Loads the mod's translations so the provider lines below resolve to readable text.
        Language.load("minecraft", "tradeshuffler");
        LocalPlayer player = new LocalPlayer(new ClientLevel(), "Player", null);
        // Modrinth has a release with a plain http URL, and CurseForge has a failure reason.
        UpdateStatus status = new UpdateStatus("1.0.0", "1.2.0",
                Map.of(UpdateProvider.MODRINTH, new ProviderRelease("1.2.0", "http://insecure.example/1.2.0.jar")),
                Map.of(UpdateProvider.CURSEFORGE, "HTTP 500"));
        for (UpdateProvider provider : UpdateProvider.values()) {
            ClientMessages.displayProviderLine(player, status, provider);
        }
        // The http URL gives no bracketed link, only a trailing space, unlike the https case
        // above. The failure shows a generic line rather than the "HTTP 500" reason.
        assertEquals(List.of("Modrinth: 1.2.0 ", "CurseForge: could not check for updates"),
                player.chat.stream().map(Component::getString).toList());
    }
}
