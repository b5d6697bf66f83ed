// Stand-in for Minecraft's Entity: identity, level, ticking and save data.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Entity {
    protected final Random random = new Random();
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public void tick() {
    }

    public void saveWithoutId(ValueOutput output) {
        // Only the subclass data is written here, whereas Minecraft's saveWithoutId first writes
        // position, motion, UUID and other base fields.
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
