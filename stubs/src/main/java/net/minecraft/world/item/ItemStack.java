// Stand-in for Minecraft's ItemStack: an item id and a count.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

public record ItemStack(String item, int count) {
    public static final ItemStack EMPTY = new ItemStack("air", 0);

    public boolean isEmpty() {
        return count <= 0;
    }

    /** Stand-in items carry no tooltip image. */
    public Optional<TooltipComponent> getTooltipImage() {
        return Optional.empty();
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
