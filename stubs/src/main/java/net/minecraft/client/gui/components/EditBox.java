// Stand-in for Minecraft's EditBox: a text field with a max length, a responder and a text colour.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private static final int UNEDITABLE_TEXT_COLOR = 0xFF707070;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private int textColor = 0xFFE0E0E0;
    private @Nullable Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        // Unlike Minecraft's EditBox, which also cuts an existing longer value to the new limit,
        // this stub only stores the limit.
        this.maxLength = maxLength;
    }

    /** Sets the text as typing it would: cut to the max length, then the responder is told. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, Component.literal(value), getX() + 4, getY() + 6, editable ? textColor : UNEDITABLE_TEXT_COLOR, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
