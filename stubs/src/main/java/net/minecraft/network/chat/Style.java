// Stand-in for Minecraft's Style: colour, bold, underline and click event of a text component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, false, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style withUnderlined(boolean underlined) {
        return new Style(color, bold, underlined, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, underlined, clickEvent);
    }

    Style applyFormat(ChatFormatting format) {
        // Only BOLD sets a flag here; any other format, UNDERLINE included, becomes the colour,
        // unlike Minecraft, which sets the matching flag.
        return format == ChatFormatting.BOLD ? new Style(color, true, underlined, clickEvent) : withColor(format);
    }
}
