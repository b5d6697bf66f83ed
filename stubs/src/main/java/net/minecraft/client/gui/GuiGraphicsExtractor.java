// Stand-in for Minecraft's GuiGraphicsExtractor: records the fills, texts and tooltip it is asked to draw; nothing is rendered.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class GuiGraphicsExtractor {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public List<Component> tooltip = List.of();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /**
     * Font and shadow are ignored; the text is kept as its plain string.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString(), x, y, color));
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        tooltip = lines;
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = lines;
    }

    /** Starts a new layer above what was drawn; the records keep their order. */
    public void nextStratum() {
    }
}
