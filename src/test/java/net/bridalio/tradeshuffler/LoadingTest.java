/*
 * Starts the mod under each loader in a temporary game folder and checks what loading leaves
 * behind: the network bindings, the single key mapping, both config files on disk, and the
 * villager type. The config tests write a JSON file into dir/config before Game.start, then read
 * both the holder's current value and the file afterwards. A valid file is loaded clamped, with
 * absent keys taken from defaults, and is written back. An unreadable file gives defaults and is
 * left on disk exactly as typed.
 */
package net.bridalio.tradeshuffler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.config.TradeShufflerServerConfig;
import net.bridalio.tradeshuffler.common.config.UpdateChannel;
import net.bridalio.tradeshuffler.shared.client.ClientConfigHolder;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerKeyMappings;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.server.ServerConfigHolder;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerVillager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.game.Game;

/** The mod loaded by each loader, and its two config files. */
class LoadingTest {
    @TempDir
    Path dir;

    /**
     * Creates the config folder first, because Files.writeString does not create parent folders
     * and each test starts from an empty temporary folder.
     */
    private void writeConfig(String name, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), json);
    }

    /**
     * Runs once per loader name, and both loaders must produce the same registrations.
     */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void loaderStartsTheModWithItsRegistrations(String loader) {
        Game game = Game.start(loader, dir);
        assertTrue(TradeShufflerNetworkBindings.server().canReceive(game.player));
        assertTrue(TradeShufflerNetworkBindings.client().serverSupportsShuffle());
        // The key list must equal exactly one mapping, so an extra or duplicated registration
        // fails this check.
        assertEquals(List.of(TradeShufflerKeyMappings.shuffle()), game.client.options.keyMappings);
        assertTrue(Files.isRegularFile(dir.resolve("config/tradeshuffler.json")));
        assertTrue(Files.isRegularFile(dir.resolve("config/tradeshuffler-server.json")));
        // The instanceof check passes only if the spawned villager implements
        // TradeShufflerVillager.
        assertInstanceOf(TradeShufflerVillager.class, game.spawnVillager(VillagerProfession.FARMER, true), "mixins applied");
    }

    @Test
    void serverConfigIsClampedDefaultedAndWrittenBackOnServerStart() throws IOException {
        // A cooldown of 999 ticks is above range and comes back as 200. The two keys left out of
        // the file come back as true.
        writeConfig("tradeshuffler-server.json", "{\"shuffleCooldownTicks\": 999, \"shuffleEnabled\": false}");
        Game.start("fabric", dir);
        assertEquals(new TradeShufflerServerConfig(false, true, true, 200), ServerConfigHolder.current());
        String written = Files.readString(dir.resolve("config/tradeshuffler-server.json"));
        // Both the clamped number and a key absent from the input must appear, so the file is
        // rewritten from the loaded config.
        assertTrue(written.contains("\"shuffleCooldownTicks\": 200") && written.contains("\"requireJobSite\": true"), written);

        // A comma is missing between the two members, so the JSON fails to parse and the whole
        // file gives defaults, not just the shuffleEnabled value.
        String typo = "{\"shuffleEnabled\": false \"shuffleCooldownTicks\": 40}";
        writeConfig("tradeshuffler-server.json", typo);
        Game.start("fabric", dir);
        assertEquals(TradeShufflerServerConfig.defaults(), ServerConfigHolder.current());
        assertEquals(typo, Files.readString(dir.resolve("config/tradeshuffler-server.json")), "an unreadable file is kept");
    }

    @Test
    void clientConfigIsReadAtClientStartAndWrittenBack() throws IOException {
        // The client file is read when the neoforge loader starts. The lower-case "stable" still
        // maps to STABLE because the lookup ignores case.
        writeConfig("tradeshuffler.json", "{\"shuffleButtonOffsetY\": 9, \"updateChannel\": \"stable\", \"updateCheckEnabled\": false}");
        Game.start("neoforge", dir);
        // The eight fields are in record order. Only the Y offset of 9, the false update-check
        // flag and the channel come from the file; previewDimAlpha 45 and the rest are defaults.
        assertEquals(new TradeShufflerClientConfig(true, 0, 9, true, 45, true, false, UpdateChannel.STABLE), ClientConfigHolder.current());
        assertTrue(Files.readString(dir.resolve("config/tradeshuffler.json")).contains("\"previewDimAlpha\": 45"));

        // The text ends before the closing brace, so parsing fails and neither the false preview
        // flag nor the offset 12 is used.
        String cutShort = "{\"previewEnabled\": false, \"shuffleButtonOffsetX\": 12";
        writeConfig("tradeshuffler.json", cutShort);
        Game.start("neoforge", dir);
        assertEquals(TradeShufflerClientConfig.defaults(), ClientConfigHolder.current());
        assertEquals(cutShort, Files.readString(dir.resolve("config/tradeshuffler.json")), "an unreadable file is kept");
    }
}
