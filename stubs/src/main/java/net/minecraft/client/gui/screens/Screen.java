// Stand-in for Minecraft's Screen: title, size, widgets; clicks go to the widget under the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false in this stub, while Minecraft's Screen closes on Escape and moves focus with
     * Tab and the arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    public void tick() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, 8, 6, 0xFFFFFFFF, false);
        children.forEach(child -> child.extractRenderState(graphics, mouseX, mouseY, partialTick));
    }

    public void onClose() {
        minecraft.setScreenAndShow(null);
    }

    /**
     * Gives a single line holding the stack's item text in this stub, while Minecraft's version
     * returns the item's full tooltip lines.
     */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        return List.of(Component.literal(stack.item()));
    }
}
