/*
 * Tracks the last tick each key used a shuffle in an unsynchronized map that markUsed, forget and
 * clear mutate and isElapsed reads.
 */
package net.bridalio.tradeshuffler.common.rules;

import java.util.HashMap;
import java.util.Map;

/**
 * Tick-based shuffle cooldown per key.
 */
public final class ShuffleCooldown<K> {

    private final Map<K, Long> lastUsedTick = new HashMap<>();

    /**
     * Unknown keys and ticks earlier than the stored one count as elapsed; marked at 100 with
     * cooldown 10, tick 109 fails and 110 passes.
     */
    public boolean isElapsed(K key, long currentTick, int cooldownTicks) {
        Long lastUsed = lastUsedTick.get(key);
        return lastUsed == null || currentTick < lastUsed || currentTick - lastUsed >= cooldownTicks;
    }

    public void markUsed(K key, long currentTick) {
        lastUsedTick.put(key, currentTick);
    }

    public void forget(K key) {
        lastUsedTick.remove(key);
    }

    public void clear() {
        lastUsedTick.clear();
    }
}
