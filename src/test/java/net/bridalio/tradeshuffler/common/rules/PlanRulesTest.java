/*
 * Unit checks of the plan rules, using plain strings as batches in place of game offers. A
 * LevelPlan holds one batch per level from just above the villager's level up to 5, tagged with a
 * Stamp of profession and biome. take and dropUpTo raise the plan's first level. PlanPacer hands
 * out generation turns from a shared GenerationBudget, and ShuffleCooldown tracks the ticks since
 * each key's last use.
 */
package net.bridalio.tradeshuffler.common.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

/** LevelPlan, PlanPacer with GenerationBudget, and ShuffleCooldown. */
class PlanRulesTest {
    private static final LevelPlan.Stamp FARMER = new LevelPlan.Stamp("minecraft:farmer", "minecraft:plains");

    @Test
    void planCoversTheLevelsAboveTheCurrentOne() {
        // At current level 3, levels 4 and 5 are left to fill, so two puts complete the plan.
        LevelPlan<String> plan = new LevelPlan<>(FARMER, 3);
        assertEquals(OptionalInt.of(4), plan.nextMissingLevel());
        plan.put(4, "four");
        plan.put(5, "five");
        assertTrue(plan.isComplete());
        // A plan made at level 0 still starts at 2, so no plan ever covers level 1.
        assertEquals(2, new LevelPlan<>(FARMER, 0).fromLevel());
        // At level 5 there is no level above, so the empty plan is already complete.
        assertTrue(new LevelPlan<>(FARMER, 5).isComplete());
    }

    @Test
    void takeDropsTheLevelAndTheLowerOnes() {
        // Unlike the constructor, restore takes the first planned level, here 2. Taking 3 returns
        // its batch and removes levels 2 and 3, leaving 4 as the new first level.
        LevelPlan<String> plan = LevelPlan.restore(FARMER, 2, Map.of(2, "two", 3, "three", 4, "four"));
        assertEquals(Optional.of("three"), plan.take(3));
        assertEquals(List.of(4), List.copyOf(plan.batches().keySet()));
        assertEquals(4, plan.fromLevel());
        // Level 5 has no batch, yet take still clears every batch at or below it.
        assertEquals(Optional.empty(), plan.take(5));
        assertTrue(plan.batches().isEmpty());
    }

    @Test
    void restoreDropsBatchesOutOfRange() {
        // Level 2 is below the restored first level of 3 and level 6 is above the top, so only
        // level 3 is kept.
        LevelPlan<String> plan = LevelPlan.restore(FARMER, 3, Map.of(2, "two", 3, "three", 6, "six"));
        assertEquals(List.of(3), List.copyOf(plan.batches().keySet()));
    }

    @Test
    void aChangedStampOrAPassedRangeInvalidates() {
        LevelPlan<String> plan = new LevelPlan<>(FARMER, 1);
        assertTrue(plan.isValidFor(FARMER, 1));
        assertFalse(plan.isValidFor(new LevelPlan.Stamp("minecraft:fisherman", "minecraft:plains"), 1));
        // dropUpTo(3) moves the first level to 4, past level 2, which a level-1 villager needs
        // next, so the plan no longer fits.
        plan.dropUpTo(3);
        assertFalse(plan.isValidFor(FARMER, 1));
    }

    @Test
    void pacerWaitsAfterAShuffleThenTakesOneGrantPerServerTick() {
        GenerationBudget budget = new GenerationBudget();
        PlanPacer shuffled = new PlanPacer();
        shuffled.requestAfterShuffle();
        // After requestAfterShuffle, every tick up to and including the settle count gives no
        // grant.
        for (long tick = 1; tick <= PlanPacer.SHUFFLE_SETTLE_TICKS; tick++) {
            assertFalse(shuffled.tick(budget, tick));
        }
        PlanPacer other = new PlanPacer();
        other.request();
        long tick = PlanPacer.SHUFFLE_SETTLE_TICKS + 1;
        assertTrue(shuffled.tick(budget, tick));
        // The first pacer spends this tick's shared budget, so the other pacer waits for the next
        // tick.
        assertFalse(other.tick(budget, tick));
        assertTrue(other.tick(budget, tick + 1));
        other.cancel();
        assertFalse(other.tick(budget, tick + 2));
    }

    @Test
    void cooldownCountsTicksSinceLastUse() {
        ShuffleCooldown<String> cooldown = new ShuffleCooldown<>();
        assertTrue(cooldown.isElapsed("steve", 100, 10));
        cooldown.markUsed("steve", 100);
        assertFalse(cooldown.isElapsed("steve", 109, 10));
        assertTrue(cooldown.isElapsed("steve", 110, 10));
        // A tick earlier than the last use counts as elapsed, so a counter that went back does not
        // block shuffling.
        assertTrue(cooldown.isElapsed("steve", 50, 10), "a tick counter that went back");
        cooldown.forget("steve");
        assertTrue(cooldown.isElapsed("steve", 101, 10));
    }
}
