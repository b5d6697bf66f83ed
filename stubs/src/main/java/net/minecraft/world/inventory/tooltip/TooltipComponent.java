// Stand-in for Minecraft's TooltipComponent: an image shown in an item tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
