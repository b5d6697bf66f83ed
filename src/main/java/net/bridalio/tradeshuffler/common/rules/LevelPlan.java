package net.bridalio.tradeshuffler.common.rules;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Pre-generated trade batches for the levels a villager has not reached yet, plus a
 * profession/type stamp that decides whether the plan is still valid. Batches are kept
 * keyed by the level they unlock.
 */
public final class LevelPlan<T> {

    public static final int MAX_LEVEL = 5;

    /** Profession + type identity a plan was generated for. */
    public record Stamp(String profession, String type) {
        public Stamp {
            Objects.requireNonNull(profession, "profession");
            Objects.requireNonNull(type, "type");
        }
    }

    private final Stamp stamp;
    /** Lowest level that may still have a batch; advances with level-ups. */
    private int fromLevel;
    private final TreeMap<Integer, T> levels = new TreeMap<>();

    public LevelPlan(Stamp stamp, int currentLevel) {
        this.stamp = Objects.requireNonNull(stamp, "stamp");
        this.fromLevel = Math.max(2, Math.min(currentLevel, MAX_LEVEL) + 1);
    }

    /** Restore a plan from persisted batches; batches outside {@code fromLevel..MAX_LEVEL} are dropped. */
    public static <T> LevelPlan<T> restore(Stamp stamp, int fromLevel, Map<Integer, T> batches) {
        LevelPlan<T> plan = new LevelPlan<>(stamp, fromLevel - 1);
        batches.forEach((level, batch) -> {
            if (level >= plan.fromLevel && level <= MAX_LEVEL && batch != null) {
                plan.levels.put(level, batch);
            }
        });
        return plan;
    }

    public Stamp stamp() {
        return stamp;
    }

    public int fromLevel() {
        return fromLevel;
    }

    /** A plan fits as long as stamp and range fit; a changed stamp invalidates it. */
    public boolean isValidFor(Stamp currentStamp, int currentLevel) {
        return stamp.equals(currentStamp) && currentLevel + 1 >= fromLevel;
    }

    /** Next level still lacking a batch, or empty when the plan is complete. */
    public OptionalInt nextMissingLevel() {
        for (int level = fromLevel; level <= MAX_LEVEL; level++) {
            if (!levels.containsKey(level)) {
                return OptionalInt.of(level);
            }
        }
        return OptionalInt.empty();
    }

    public boolean isComplete() {
        return nextMissingLevel().isEmpty();
    }

    public void put(int level, T batch) {
        if (level < fromLevel || level > MAX_LEVEL) {
            throw new IllegalArgumentException("Level " + level + " outside plan range " + fromLevel + ".." + MAX_LEVEL);
        }
        levels.put(level, Objects.requireNonNull(batch, "batch"));
    }

    /** Take the batch for a level-up to {@code level} and drop it plus any (missed) lower levels. */
    public Optional<T> take(int level) {
        Optional<T> batch = Optional.ofNullable(levels.get(level));
        dropUpTo(level);
        return batch;
    }

    /** Drop batches up to and including {@code level} and advance {@code fromLevel} past it. */
    public void dropUpTo(int level) {
        levels.headMap(level, true).clear();
        fromLevel = Math.max(fromLevel, Math.min(level, MAX_LEVEL) + 1);
    }

    public SortedMap<Integer, T> batches() {
        return Collections.unmodifiableSortedMap(levels);
    }
}
