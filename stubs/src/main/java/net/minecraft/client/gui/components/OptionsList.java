// Stand-in for Minecraft's OptionsList: rows of option widgets, two to a row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;

public class OptionsList implements LayoutElement {
    private static final int ROW_HEIGHT = 25;

    private final int width;
    private final List<AbstractWidget> children = new ArrayList<>();

    public OptionsList(Minecraft minecraft, int width, OptionsSubScreen screen) {
        this.width = width;
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        // Rows sit at a fixed y, 32 plus 25 per earlier pair, and never scroll as Minecraft's list
        // does.
        int y = 32 + children.size() / 2 * ROW_HEIGHT;
        left.setX(width / 2 - 155);
        left.setY(y);
        right.setX(width / 2 + 5);
        right.setY(y);
        children.add(left);
        children.add(right);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(visitor);
    }
}
