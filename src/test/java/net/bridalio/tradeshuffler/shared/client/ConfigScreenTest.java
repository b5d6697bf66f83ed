/*
 * Tests the config screen under the Fabric and NeoForge loaders. Each test starts a Game in a
 * fresh temporary directory, opens trading with a farmer villager, then opens the config screen
 * over the trade screen. Controls are found by their label text through widget(), which relies on
 * each control coming right after its label in the screen's children. Results are checked against
 * the JSON in config/tradeshuffler.json and, after a tick, against the shuffle button on the trade
 * screen.
 */
package net.bridalio.tradeshuffler.shared.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.game.Game;

/** The config screen as each loader's mod list opens it. */
class ConfigScreenTest {
    @TempDir
    Path dir;
    Game game;
    Screen trade;

    private void open(String loader) {
        game = Game.start(loader, dir);
        game.startTrading(game.spawnVillager(VillagerProfession.FARMER, true));
        // Kept before the config screen replaces it, so a test can check that closing returns to
        // this same screen object.
        trade = game.client.screen;
        game.openConfigScreen();
    }

    /** The widget labelled so, or the control right of that label. */
    private AbstractWidget widget(String label, int offset) {
        // Every child is cast to AbstractWidget, so a child of another type would throw
        // ClassCastException here.
        List<? extends AbstractWidget> widgets = game.client.screen.children().stream().map(AbstractWidget.class::cast).toList();
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i).getMessage().getString().equals(label)) {
                // With offset 1 this is the control after the label; if the label is the last
                // child, get throws IndexOutOfBoundsException instead of the AssertionError below.
                return widgets.get(i + offset);
            }
        }
        throw new AssertionError("No " + label);
    }

    private String file() throws IOException {
        return Files.readString(dir.resolve("config/tradeshuffler.json"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void saveAndCloseWritesTheConfigAndTheShuffleButtonFollowsIt(String loader) throws IOException {
        open(loader);
        // The test expects shuffleButtonEnabled to be false after this click, so the toggle starts
        // enabled.
        game.click(widget("Shuffle button", 1));
        ((EditBox) widget("Button X offset", 1)).setValue("30");
        ((EditBox) widget("Preview dimming (%)", 1)).setValue("250");
        // The saved dimming is expected to be 100, not 250, so an out-of-range percentage is
        // clamped rather than blocking the save.
        game.click(widget("Save & Close", 0));
        // Save & Close must return to the very trade screen that was open before.
        assertSame(trade, game.client.screen);
        String file = file();
        // These checks rely on the exact "key": value form with one space after the colon.
        assertTrue(file.contains("\"shuffleButtonEnabled\": false") && file.contains("\"shuffleButtonOffsetX\": 30")
                && file.contains("\"previewDimAlpha\": 100"), file);
        // The tick comes before looking up the button, so the trade screen can apply the saved
        // config.
        game.tick();
        SpriteIconButton shuffle = game.widget(SpriteIconButton.class);
        assertFalse(shuffle.visible);
        // (427 - 276) / 2 is 75 by integer division, so the expected x is 75 - 22 + 30 = 83, with
        // 30 being the offset just saved.
        assertEquals((427 - 276) / 2 - 22 + 30, shuffle.getX());
    }

    @Test
    void nonNumberTurnsRedAndBlocksSavingAndCancelKeepsTheFile() throws IOException {
        open("fabric");
        // The file must already exist once the screen is open, or readString throws.
        String before = file();
        ((EditBox) widget("Button Y offset", 1)).setValue("1x");
        // The invalid text must be drawn in the colour 0xFFFF5555.
        assertTrue(game.render(0, 0).texts.stream().anyMatch(text -> text.text().equals("1x") && text.color() == 0xFFFF5555));
        // click returns false because the save button does not take the click while a value is
        // invalid.
        assertFalse(game.click(widget("Save & Close", 0)));
        game.click(widget("Cancel", 0));
        // Cancel must leave the file exactly as it was before the edit.
        assertEquals(before, file());
    }

    @Test
    void updateChannelCyclesAndIsDisabledWithoutTheUpdateCheck() {
        open("fabric");
        AbstractWidget channel = widget("Update channel", 1);
        // A fresh config starts on Beta; clicks then cycle Beta, Alpha, Stable and back to Beta.
        assertEquals("Beta", channel.getMessage().getString());
        game.click(channel);
        assertEquals("Alpha", channel.getMessage().getString());
        game.click(channel);
        assertEquals("Stable", channel.getMessage().getString());
        game.click(channel);
        assertEquals("Beta", channel.getMessage().getString());
        // The update check starts enabled; turning it off shows the channel as Disabled and makes
        // it inactive.
        game.click(widget("Update check", 1));
        assertEquals("Disabled", channel.getMessage().getString());
        assertFalse(channel.active);
    }
}
