/*
 * Decides whether a villager's trades may be shuffled by running a fixed sequence of checks over a
 * flat Input record and returning the first failing Verdict, or ALLOWED when all pass. Callers
 * gather every fact up front, including whether the cooldown has elapsed, so the rule itself keeps
 * no state and has no side effects.
 */
package net.bridalio.tradeshuffler.common.rules;

public final class ShuffleEligibility {

    public static final int NOVICE_LEVEL = 1;

    private ShuffleEligibility() {
    }

    public enum Verdict {
        ALLOWED,
        SHUFFLE_DISABLED,
        STALE_CONTAINER,
        NOT_A_VILLAGER,
        NOT_TRADING_WITH_PLAYER,
        ALREADY_TRADED,
        HAS_XP,
        NOT_NOVICE,
        NO_TRADES,
        NO_JOB_SITE,
        COOLDOWN;

        public boolean allowed() {
            return this == ALLOWED;
        }
    }

    public record Input(
            boolean shuffleEnabled,
            boolean containerMatches,
            boolean villager,
            boolean tradingWithPlayer,
            boolean traded,
            int villagerXp,
            int villagerLevel,
            boolean hasNoviceTrades,
            boolean requireJobSite,
            boolean hasJobSite,
            boolean cooldownElapsed
    ) {
    }

    /**
     * Order sets which reason is reported when several fail: a disabled feature outranks
     * everything and cooldown is checked last, so a villager that has traded reports
     * ALREADY_TRADED even mid-cooldown. The job-site check applies only when requireJobSite is
     * set.
     */
    public static Verdict evaluate(Input input) {
        if (!input.shuffleEnabled()) {
            return Verdict.SHUFFLE_DISABLED;
        }
        if (!input.containerMatches()) {
            return Verdict.STALE_CONTAINER;
        }
        if (!input.villager()) {
            return Verdict.NOT_A_VILLAGER;
        }
        if (!input.tradingWithPlayer()) {
            return Verdict.NOT_TRADING_WITH_PLAYER;
        }
        if (input.traded()) {
            return Verdict.ALREADY_TRADED;
        }
        if (input.villagerXp() != 0) {
            return Verdict.HAS_XP;
        }
        if (input.villagerLevel() != NOVICE_LEVEL) {
            return Verdict.NOT_NOVICE;
        }
        if (!input.hasNoviceTrades()) {
            return Verdict.NO_TRADES;
        }
        if (input.requireJobSite() && !input.hasJobSite()) {
            return Verdict.NO_JOB_SITE;
        }
        if (!input.cooldownElapsed()) {
            return Verdict.COOLDOWN;
        }
        return Verdict.ALLOWED;
    }
}
