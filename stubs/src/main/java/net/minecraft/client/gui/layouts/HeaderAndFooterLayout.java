// Stand-in for Minecraft's HeaderAndFooterLayout: a screen's contents and footer.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

public class HeaderAndFooterLayout implements LayoutElement {
    private final List<LayoutElement> elements = new ArrayList<>();

    public <T extends LayoutElement> T addToContents(T element) {
        elements.add(element);
        return element;
    }

    /**
     * Footer and contents share one list; nothing is positioned, unlike Minecraft.
     */
    public <T extends LayoutElement> T addToFooter(T element) {
        elements.add(element);
        return element;
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        elements.forEach(element -> element.visitWidgets(visitor));
    }
}
