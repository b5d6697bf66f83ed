// Stand-in for Minecraft's Player: name, inventory and the open container menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
    public @Nullable AbstractContainerMenu containerMenu;
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
