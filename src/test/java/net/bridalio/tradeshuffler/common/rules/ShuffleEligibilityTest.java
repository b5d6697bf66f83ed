/*
 * Checks ShuffleEligibility.evaluate, which turns eleven facts about a shuffle request into one
 * Verdict. The helper below always sets the ninth field to true, and
 * jobSiteIsOnlyNeededWhenRequired shows that this field makes a job site required.
 * eachFailedCheckGivesItsVerdict breaks one fact at a time. checksApplyInTheirOrder breaks several
 * at once to show which verdict wins when more than one check fails.
 */
package net.bridalio.tradeshuffler.common.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility.Input;
import net.bridalio.tradeshuffler.common.rules.ShuffleEligibility.Verdict;

import org.junit.jupiter.api.Test;

class ShuffleEligibilityTest {

    /**
     * Builds an Input with a job site required. The parameters follow the Input order, with the
     * ninth field left out.
     */
    private static Input input(boolean enabled, boolean container, boolean villager, boolean trading, boolean traded,
                               int xp, int level, boolean trades, boolean jobSite, boolean cooldown) {
        return new Input(enabled, container, villager, trading, traded, xp, level, trades, true, jobSite, cooldown);
    }

    @Test
    void eachFailedCheckGivesItsVerdict() {
        // Every check passes here: shuffling on, a current container, a villager trading with this
        // player, not yet traded, 0 XP, level 1, trades present, a job site, and the cooldown
        // over.
        assertEquals(Verdict.ALLOWED, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, true, true, true)));
        assertEquals(Verdict.SHUFFLE_DISABLED, ShuffleEligibility.evaluate(input(false, true, true, true, false, 0, 1, true, true, true)));
        assertEquals(Verdict.STALE_CONTAINER, ShuffleEligibility.evaluate(input(true, false, true, true, false, 0, 1, true, true, true)));
        assertEquals(Verdict.NOT_A_VILLAGER, ShuffleEligibility.evaluate(input(true, true, false, true, false, 0, 1, true, true, true)));
        assertEquals(Verdict.NOT_TRADING_WITH_PLAYER, ShuffleEligibility.evaluate(input(true, true, true, false, false, 0, 1, true, true, true)));
        assertEquals(Verdict.ALREADY_TRADED, ShuffleEligibility.evaluate(input(true, true, true, true, true, 0, 1, true, true, true)));
        // Any XP above 0 blocks a shuffle; here it is 3.
        assertEquals(Verdict.HAS_XP, ShuffleEligibility.evaluate(input(true, true, true, true, false, 3, 1, true, true, true)));
        // Level 2 is past novice, so it is refused even with no XP.
        assertEquals(Verdict.NOT_NOVICE, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 2, true, true, true)));
        assertEquals(Verdict.NO_TRADES, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, false, true, true)));
        assertEquals(Verdict.NO_JOB_SITE, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, true, false, true)));
        assertEquals(Verdict.COOLDOWN, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, true, true, false)));
    }

    @Test
    void jobSiteIsOnlyNeededWhenRequired() {
        // There is no job site, but the requirement flag is false, so the job site is not checked.
        assertEquals(Verdict.ALLOWED, ShuffleEligibility.evaluate(
                new Input(true, true, true, true, false, 0, 1, true, false, false, true)));
    }

    @Test
    void checksApplyInTheirOrder() {
        // Every check fails here, and SHUFFLE_DISABLED wins because shuffling on or off is checked
        // first.
        assertEquals(Verdict.SHUFFLE_DISABLED, ShuffleEligibility.evaluate(input(false, false, false, false, true, 5, 3, false, false, false)));
        assertEquals(Verdict.STALE_CONTAINER, ShuffleEligibility.evaluate(input(true, false, false, false, true, 5, 3, false, false, false)));
        assertEquals(Verdict.ALREADY_TRADED, ShuffleEligibility.evaluate(input(true, true, true, true, true, 5, 3, false, false, false)));
        // Both XP 5 and level 3 fail, and HAS_XP is reported, so XP is checked before level.
        assertEquals(Verdict.HAS_XP, ShuffleEligibility.evaluate(input(true, true, true, true, false, 5, 3, false, false, false)));
        assertEquals(Verdict.NO_TRADES, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, false, false, false)));
        // Trades are present, but both the job site and the cooldown fail, and the job site is
        // reported first.
        assertEquals(Verdict.NO_JOB_SITE, ShuffleEligibility.evaluate(input(true, true, true, true, false, 0, 1, true, false, false)));
    }
}
