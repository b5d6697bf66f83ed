// Stand-in for Minecraft's LinearLayout: widgets in a row.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class LinearLayout implements LayoutElement {
    private final List<AbstractWidget> children = new ArrayList<>();
    private int spacing;

    public static LinearLayout horizontal() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Placed as added, not on arrangeElements() as in Minecraft; the first child keeps its x.
     */
    public <T extends AbstractWidget> T addChild(T child) {
        if (!children.isEmpty()) {
            AbstractWidget last = children.get(children.size() - 1);
            child.setX(last.getX() + last.getWidth() + spacing);
        }
        children.add(child);
        return child;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(visitor);
    }
}
