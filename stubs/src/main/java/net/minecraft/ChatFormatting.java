// Stand-in for Minecraft's ChatFormatting: the colours and formats the mod applies.
package net.minecraft;

public enum ChatFormatting {
    WHITE,
    GRAY,
    GOLD,
    AQUA,
    BOLD
}
