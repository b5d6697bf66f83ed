// Stand-in for Minecraft's Inventory: the player's inventory (no slots are modelled).
package net.minecraft.world.entity.player;

public class Inventory {
}
