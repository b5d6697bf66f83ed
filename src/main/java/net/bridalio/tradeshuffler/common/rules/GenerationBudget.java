package net.bridalio.tradeshuffler.common.rules;

/**
 * Global gate for villager trade-generation calls: at most one per server tick.
 */
public final class GenerationBudget {

    private long grantedTick = Long.MIN_VALUE;

    /**
     * @return {@code true} at most once per {@code serverTick}; the caller may then
     * generate, {@code false} means: do not generate now.
     */
    public boolean tryAcquire(long serverTick) {
        if (serverTick == grantedTick) {
            return false;
        }
        grantedTick = serverTick;
        return true;
    }

    public void reset() {
        grantedTick = Long.MIN_VALUE;
    }
}
