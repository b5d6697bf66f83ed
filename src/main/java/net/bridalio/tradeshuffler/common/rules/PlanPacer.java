package net.bridalio.tradeshuffler.common.rules;

/**
 * Per-villager pacing of trade-plan generation: optionally waits a settle period, then
 * gates the actual generation on the global {@link GenerationBudget}.
 */
public final class PlanPacer {

    /** Ticks to wait before generation begins, after a shuffle request. */
    public static final int SHUFFLE_SETTLE_TICKS = 40;

    private boolean pending;
    private int waitTicks;

    /** Request generation without an extra settle wait. */
    public void request() {
        pending = true;
    }

    /** Request generation after a shuffle: waits the settle period first. */
    public void requestAfterShuffle() {
        pending = true;
        waitTicks = SHUFFLE_SETTLE_TICKS;
    }

    public void cancel() {
        pending = false;
        waitTicks = 0;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * @return {@code true} when this machine may generate now; consumes the tick's budget slot.
     */
    public boolean tick(GenerationBudget budget, long serverTick) {
        if (!pending) {
            return false;
        }
        if (waitTicks > 0) {
            waitTicks--;
            return false;
        }
        return budget.tryAcquire(serverTick);
    }
}
