/*
 * Opens a farmer's trade screen on the fabric loader and checks the preview rows drawn after the
 * current offers. game.render returns a GuiGraphicsExtractor that records the text, fills and
 * tooltip lines drawn, so the tests read what was drawn rather than pixels. setPreview replaces
 * the client config through ClientConfigHolder.save, and the next render uses the new config.
 */
package net.bridalio.tradeshuffler.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.shared.client.ClientConfigHolder;
import net.bridalio.tradeshuffler.shared.client.PreviewRowButton;
import net.bridalio.tradeshuffler.shared.client.PreviewView;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.game.Game;

/** The preview rows on the trade screen: listing, dimming and level stripe, tooltip, and clicks. */
class PreviewScreenTest {
    /**
     * Fill color expected for the stripe on rows that unlock at apprentice.
     */
    private static final int APPRENTICE_STRIPE = 0xFFD8D8D8;

    @TempDir
    Path dir;
    Game game;
    MerchantMenu menu;

    @BeforeEach
    void openTradeWithPreview() {
        game = Game.start("fabric", dir);
        game.startTrading(game.spawnVillager(VillagerProfession.FARMER, true));
        // Four ticks let the plan for levels 2 to 5 be built and sent, so preview batches exist
        // when each test starts.
        game.tick(4);
        menu = (MerchantMenu) game.client.player.containerMenu;
    }

    /**
     * Finds the preview row widget with the given row index, and throws if that row is not on
     * screen.
     */
    private AbstractWidget row(int index) {
        return game.client.screen.children().stream()
                .filter(child -> child instanceof PreviewRowButton row && row.tradeshuffler$rowIndex() == index)
                .map(AbstractWidget.class::cast).findFirst().orElseThrow();
    }

    private List<String> rows(GuiGraphicsExtractor graphics) {
        // Offer rows are told apart from other drawn text by the arrow in their toString output.
        return graphics.texts.stream().map(GuiGraphicsExtractor.Text::text).filter(text -> text.contains("->")).toList();
    }

    private void setPreview(boolean enabled, boolean stripe) {
        // Only the preview flag and the stripe flag change. The dim alpha stays at 45 and the
        // channel is null.
        ClientConfigHolder.save(new TradeShufflerClientConfig(true, 0, 0, enabled, 45, stripe, false, null));
    }

    @Test
    void previewRowsFollowTheOffersDimmedWithTheLevelStripe() {
        GuiGraphicsExtractor graphics = game.render(0, 0);
        // The current offers come first, then the preview offers batch by batch, cut to seven
        // rows.
        List<String> expected = Stream.concat(menu.getOffers().stream(), PreviewView.batches(menu).stream()
                .flatMap(batch -> batch.offers().stream())).limit(7).map(MerchantOffer::toString).toList();
        assertEquals(expected, rows(graphics));
        // A dim alpha of 45 percent scales to 45*255/100 = 114 out of 255. Shifted into the top
        // byte with no color bits, this gives a black overlay at that alpha.
        assertTrue(graphics.fills.stream().anyMatch(fill -> fill.color() == 45 * 255 / 100 << 24));
        assertTrue(graphics.fills.stream().anyMatch(fill -> fill.color() == APPRENTICE_STRIPE));

        setPreview(true, false);
        assertFalse(game.render(0, 0).fills.stream().anyMatch(fill -> fill.color() == APPRENTICE_STRIPE));
        // With preview off, only the villager's own offers are listed, whatever the stripe flag
        // says.
        setPreview(false, true);
        assertEquals(menu.getOffers().stream().map(MerchantOffer::toString).toList(), rows(game.render(0, 0)));
    }

    @Test
    void hoveredPreviewRowTellsItsUnlockLevel() {
        // Row 2 is the first preview row, since its tooltip names the first preview batch's first
        // offer. Rows 0 and 1 are the farmer's current offers.
        AbstractWidget previewRow = row(2);
        // The point 70 right and 5 down from the row's corner lies inside the row, so that row's
        // tooltip is drawn.
        List<String> tooltip = game.render(previewRow.getX() + 70, previewRow.getY() + 5).tooltip.stream().map(Component::getString).toList();
        assertEquals(List.of(PreviewView.batches(menu).get(0).offers().get(0).getResult().item(),
                "Unlocks at Apprentice (level 2)", "Base price: the price may change with reputation and demand"), tooltip);
    }

    @Test
    void clickingAPreviewRowSelectsNoTrade() {
        game.render(0, 0);
        game.click(row(2));
        // Clicking a preview row leaves the hint at -1, meaning no selection, while a real trade
        // row sets its own index.
        assertEquals(-1, menu.getSelectionHint());
        game.click(row(1));
        assertEquals(1, menu.getSelectionHint());
    }
}
