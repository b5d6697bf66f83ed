/*
 * Follows each villager's plan of future trades through the loaded mod. After trading opens, the
 * server builds the plan one level per granted tick and sends it as preview batches only once it
 * is complete. A level-up then hands out the planned batch instead of a fresh roll. The plan and
 * the traded flag are stored with the entity, so they survive save and load, and they carry over
 * when a villager becomes a zombie villager and is cured.
 */
package net.bridalio.tradeshuffler.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bridalio.tradeshuffler.common.rules.LevelPlan;
import net.bridalio.tradeshuffler.shared.client.PreviewView;
import net.bridalio.tradeshuffler.shared.network.PreviewBatch;
import net.bridalio.tradeshuffler.shared.server.TradePlanCodec;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerVillager;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerZombieVillager;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.game.Game;

/** Plan generation over ticks, the preview sent to the client, level-up, save and load, and zombie conversion. */
class TradePlanTest {
    @TempDir
    Path dir;
    Game game;
    MerchantMenu menu;

    /**
     * The menu is read without ticking, so each test ticks on its own before checking the preview.
     */
    private Villager trading(String loader, Holder<VillagerProfession> profession) {
        game = Game.start(loader, dir);
        Villager villager = game.spawnVillager(profession, true);
        game.startTrading(villager);
        menu = (MerchantMenu) game.client.player.containerMenu;
        return villager;
    }

    /**
     * An entity that is not a TradeShufflerVillager is cast to the zombie interface; any other
     * type throws ClassCastException.
     */
    private static LevelPlan<MerchantOffers> plan(Object villager) {
        return villager instanceof TradeShufflerVillager tracked ? tracked.tradeshuffler$getPlan()
                : ((TradeShufflerZombieVillager) villager).tradeshuffler$getPlan();
    }

    /**
     * Levels of the preview batches the client holds for the open menu, which is empty until they
     * arrive.
     */
    private List<Integer> previewLevels() {
        return PreviewView.batches(menu).stream().map(PreviewBatch::level).toList();
    }

    @Test
    void afterAShuffleThePlanIsGeneratedOneLevelPerTickThenPreviewed() {
        Villager farmer = trading("fabric", VillagerProfession.FARMER);
        game.tick();
        game.click(game.widget(SpriteIconButton.class));
        // No plan exists 40 ticks after the shuffle, while the pacer waits for the shuffle to
        // settle.
        game.tick(40);
        assertNull(plan(farmer));
        // Each further tick adds one level, and the client still sees nothing while the plan is
        // partial.
        for (int levels = 1; levels <= 3; levels++) {
            game.tick();
            assertEquals(levels, plan(farmer).batches().size());
            assertEquals(List.of(), previewLevels());
        }
        // The fourth tick builds the last level, and the whole plan, levels 2 to 5, is previewed
        // on that same tick.
        game.tick();
        assertEquals(List.of(2, 3, 4, 5), previewLevels());
    }

    @Test
    void noPlanWhilePreviewIsOffOnTheServer() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // Only previewEnabled is set to false, and the other server keys keep their defaults.
        Files.writeString(dir.resolve("config/tradeshuffler-server.json"), "{\"previewEnabled\": false}");
        Villager farmer = trading("fabric", VillagerProfession.FARMER);
        // Fifty ticks are more than a plan needs in the other tests, yet none is made.
        game.tick(50);
        assertNull(plan(farmer));
        assertEquals(List.of(), previewLevels());
    }

    @Test
    void levelUpGivesThePreviewedBatch() {
        Villager farmer = trading("fabric", VillagerProfession.FARMER);
        game.tick(4);
        // The level-2 batch shown before any trade.
        String previewed = PreviewView.batches(menu).get(0).offers().toString();
        // Trades offer 0 until the farmer reaches level 2, with a tick after each trade so the
        // level-up can happen.
        while (farmer.getVillagerData().level() == 1) {
            game.trade(farmer, 0);
            game.tick();
        }
        // The offers after the first two, the novice ones, equal the previewed batch, and the
        // preview then starts at level 3.
        assertEquals(previewed, farmer.getOffers().subList(2, farmer.getOffers().size()).toString());
        assertEquals(List.of(3, 4, 5), previewLevels());
    }

    @Test
    void withoutAPlanTheGameRollsAndANewPlanFollows() {
        // No tick passes before trading, so no plan exists when the level-up comes.
        Villager fisherman = trading("fabric", VillagerProfession.FISHERMAN);
        for (int trades = 0; trades < 10; trades++) {
            game.trade(fisherman, 0);
        }
        game.tick();
        // Ten trades of offer 0 are enough to reach level 2.
        assertEquals(2, fisherman.getVillagerData().level());
        assertEquals(4, fisherman.getOffers().size());
        // Three ticks later a new plan covers levels 3 to 5 and is previewed.
        game.tick(3);
        assertEquals(List.of(3, 4, 5), previewLevels());
    }

    @Test
    void villagerAndZombieVillagerKeepTradedFlagAndPlanThroughSaveAndLoad() {
        Villager farmer = trading("fabric", VillagerProfession.FARMER);
        game.tick(4);
        game.trade(farmer, 0);
        // ValueOutput writes into this map and ValueInput reads it back, so saving and loading
        // share the same data.
        Map<String, Object> data = new HashMap<>();
        farmer.saveWithoutId(new ValueOutput(data));
        // A fresh villager in the same level loads the saved data.
        Villager loaded = new Villager(farmer.level());
        loaded.load(new ValueInput(data));
        assertTrue(((TradeShufflerVillager) loaded).tradeshuffler$isTraded());
        assertEquals(plan(farmer).batches().toString(), plan(loaded).batches().toString());

        // The zombie gets the flag and the farmer's plan set directly, so this checks saving
        // alone, without any conversion.
        ZombieVillager zombie = new ZombieVillager(farmer.level());
        ((TradeShufflerZombieVillager) zombie).tradeshuffler$setTraded(true);
        ((TradeShufflerZombieVillager) zombie).tradeshuffler$setPlan(plan(farmer));
        data.clear();
        zombie.saveWithoutId(new ValueOutput(data));
        ZombieVillager loadedZombie = new ZombieVillager(farmer.level());
        loadedZombie.load(new ValueInput(data));
        assertTrue(((TradeShufflerZombieVillager) loadedZombie).tradeshuffler$isTraded());
        // The stamp must also survive, since isValidFor compares it before a plan is used.
        assertEquals(plan(farmer).stamp(), plan(loadedZombie).stamp());
        assertEquals(plan(farmer).batches().toString(), plan(loadedZombie).batches().toString());
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void tradedVillagerTurnedZombieAndCuredKeepsFlagAndPlan(String loader) {
        Villager farmer = trading(loader, VillagerProfession.FARMER);
        game.tick(4);
        game.trade(farmer, 0);
        String batches = plan(farmer).batches().toString();
        // zombify and cure convert through the game, so the flag and plan must be carried over by
        // the mod.
        ZombieVillager zombie = game.zombify(farmer);
        assertTrue(((TradeShufflerZombieVillager) zombie).tradeshuffler$isTraded());
        Villager cured = game.cure(zombie);
        assertTrue(((TradeShufflerVillager) cured).tradeshuffler$isTraded());
        assertEquals(batches, plan(cured).batches().toString());
    }

    @Test
    void planCodecRoundTrips() {
        Villager farmer = trading("fabric", VillagerProfession.FARMER);
        game.tick(4);
        LevelPlan<MerchantOffers> plan = plan(farmer);
        // Taking level 2 makes the plan start at 3, and encoding must keep that first level.
        plan.take(2);
        LevelPlan<MerchantOffers> decoded = TradePlanCodec.CODEC.decode(TradePlanCodec.CODEC.encode(plan));
        assertEquals(plan.stamp(), decoded.stamp());
        assertEquals(3, decoded.fromLevel());
        assertEquals(plan.batches().toString(), decoded.batches().toString());
    }
}
