// Stand-in for Minecraft's WidgetSprites: a button's sprites when enabled and disabled.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier disabled) {
}
