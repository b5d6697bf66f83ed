/*
 * Drives the loaded mod end to end. A farmer is spawned and opened for trading, and each test acts
 * as the player through the shuffle button, a raw ShuffleRequestPayload or the hotkey. It then
 * checks whether farmer.getOffers returns a new object. A new MerchantOffers object means a
 * reroll, and assertSame shows that a refused request left the offers in place. The client learns
 * why shuffling is blocked from the state sent when a trade opens, read per container through
 * ClientTradeState.
 */
package net.bridalio.tradeshuffler.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import io.netty.handler.codec.EncoderException;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.bridalio.tradeshuffler.shared.client.ClientTradeState;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerKeyMappings;
import net.bridalio.tradeshuffler.shared.network.PreviewBatch;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerVillager;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.game.Game;

/** Trade state, the reroll and its refusals, traded marking, the hotkey and logout, through the loaded mod. */
class ShuffleTest {
    @TempDir
    Path dir;
    Game game;
    Villager farmer;

    /**
     * One tick after opening lets the server's trade state reach the client before the menu is
     * read.
     */
    private MerchantMenu open(Villager villager) {
        game.startTrading(villager);
        game.tick();
        return (MerchantMenu) game.client.player.containerMenu;
    }

    private MerchantMenu openFarmer(String loader) {
        game = Game.start(loader, dir);
        farmer = game.spawnVillager(VillagerProfession.FARMER, true);
        return open(farmer);
    }

    /**
     * An empty string means shuffling is allowed; otherwise it is a Verdict name. Throws if no
     * state arrived for this container.
     */
    private String reason(MerchantMenu menu) {
        return ClientTradeState.forContainer(menu.containerId).orElseThrow().shuffleBlockReason();
    }

    private void request(int containerId) {
        // Sends straight through the client binding, skipping the button, so only the server's
        // checks can refuse the request.
        TradeShufflerNetworkBindings.client().sendShuffleRequest(new ShuffleRequestPayload(containerId));
    }

    @Test
    void openingATradeSendsTheShuffleState() {
        assertEquals("", reason(openFarmer("fabric")));
        // A farmer spawned with false has no job site, and the default server config requires one.
        assertEquals("NO_JOB_SITE", reason(open(game.spawnVillager(VillagerProfession.FARMER, false))));
        // A villager with no profession has no trades, and NO_TRADES is checked before the job
        // site.
        assertEquals("NO_TRADES", reason(open(game.spawnVillager(VillagerProfession.NONE, true))));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void shuffleButtonRerollsAndRefusedRequestsChangeNothing(String loader) {
        MerchantMenu menu = openFarmer(loader);
        // Keeps the offers object so its identity can be compared after the click.
        MerchantOffers first = farmer.getOffers();
        assertTrue(game.click(game.widget(SpriteIconButton.class)));
        MerchantOffers second = farmer.getOffers();
        assertNotSame(first, second);
        // The open menu shows the rerolled offers, so the new list was sent to the client.
        assertEquals(second.toString(), menu.getOffers().toString());

        request(menu.containerId);
        // The request comes straight after the click, so the cooldown has not passed.
        assertSame(second, farmer.getOffers(), "within the cooldown");
        // Ten ticks are enough for the default cooldown, as the successful request at the end
        // shows, so each refusal that follows comes from the check named in its message.
        game.tick(10);
        request(menu.containerId + 1);
        assertSame(second, farmer.getOffers(), "stale container");
        // Any XP blocks a shuffle; setting it back to 0 lets the last request through.
        farmer.setVillagerXp(2);
        request(menu.containerId);
        assertSame(second, farmer.getOffers(), "villager with XP");
        farmer.setVillagerXp(0);
        request(menu.containerId);
        assertNotSame(second, farmer.getOffers());
    }

    @Test
    void firstTradeMarksTheVillagerTradedAndDisablesTheButton() {
        MerchantMenu menu = openFarmer("fabric");
        game.tick(10);
        // One completed trade with offer 0 sets the traded flag at once.
        game.trade(farmer, 0);
        assertTrue(((TradeShufflerVillager) farmer).tradeshuffler$isTraded());
        assertEquals("ALREADY_TRADED", reason(menu));
        // The button updates its state on a later tick.
        game.tick();
        SpriteIconButton button = game.widget(SpriteIconButton.class);
        assertTrue(button.visible);
        assertFalse(button.active);
        // The tooltip is the button title, a newline, then the text for ALREADY_TRADED.
        assertEquals("Shuffle trades\nSomeone has already traded with this villager", button.getTooltip().message().getString());
        MerchantOffers offers = farmer.getOffers();
        request(menu.containerId);
        assertSame(offers, farmer.getOffers());
    }

    @Test
    void boundHotkeyShufflesOnTheTradeScreen() {
        openFarmer("fabric");
        MerchantOffers offers = farmer.getOffers();
        // The same event, key code 82, is sent before and after binding. Nothing is bound to
        // shuffle at first, so the screen does not handle it.
        KeyEvent r = new KeyEvent(82, 19, 0);
        assertFalse(game.client.screen.keyPressed(r), "unbound");
        // Binding the shuffle mapping to keyboard code 82 makes this event shuffle, while another
        // code still does nothing.
        TradeShufflerKeyMappings.shuffle().setKey(new InputConstants.Key(InputConstants.Type.KEYBOARD, 82));
        assertFalse(game.client.screen.keyPressed(new KeyEvent(83, 20, 0)), "another key");
        assertSame(offers, farmer.getOffers());
        assertTrue(game.client.screen.keyPressed(r));
        assertNotSame(offers, farmer.getOffers());
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void loggingOutForgetsTheCooldown(String loader) {
        openFarmer(loader);
        game.click(game.widget(SpriteIconButton.class));
        // Leaving and rejoining must clear this player's cooldown entry, because no ticks pass
        // between the click and the next request.
        game.leave();
        game.join();
        MerchantMenu menu = open(farmer);
        MerchantOffers offers = farmer.getOffers();
        request(menu.containerId);
        // The request right after rejoining still rerolls, which would fail if the earlier click's
        // cooldown were kept.
        assertNotSame(offers, farmer.getOffers());
    }

    @Test
    void tradeStateCodecRoundTripsAndRefusesOversizedFields() {
        MerchantOffers offers = Game.start("fabric", dir).spawnVillager(VillagerProfession.FARMER, true).getOffers();
        // Container 3 with the reason COOLDOWN, and two batches of the same offers for levels 2
        // and 3.
        TradeStatePayload state = new TradeStatePayload(3, "COOLDOWN", List.of(new PreviewBatch(2, offers), new PreviewBatch(3, offers)));
        // Encodes and decodes in one step. The result is compared through toString.
        TradeStatePayload decoded = RegistryFriendlyByteBuf.transfer(TradeStatePayload.STREAM_CODEC, state);
        assertEquals(state.toString(), decoded.toString());
        // A reason of 65 characters is over the codec's limit, so encoding throws.
        assertThrows(EncoderException.class, () -> RegistryFriendlyByteBuf.transfer(TradeStatePayload.STREAM_CODEC,
                new TradeStatePayload(3, "x".repeat(65), List.of())));
        // Five batches are more than the codec accepts. A plan holds at most four, for levels 2 to
        // 5.
        assertThrows(EncoderException.class, () -> RegistryFriendlyByteBuf.transfer(TradeStatePayload.STREAM_CODEC,
                new TradeStatePayload(3, "", Collections.nCopies(5, new PreviewBatch(2, offers)))));
    }
}
