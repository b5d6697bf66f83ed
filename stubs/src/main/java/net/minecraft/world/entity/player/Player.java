// Stand-in for Minecraft's Player: name, UUID (the same each time the player joins), inventory and the open container menu.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
    public @Nullable AbstractContainerMenu containerMenu;
    private final String name;
    private final Inventory inventory = new Inventory();
    /** The same player gets the same UUID each time it joins. */
    private final UUID uuid;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUUID() {
        return uuid;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
