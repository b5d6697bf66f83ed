// Stand-in for Minecraft's Component: literal or translatable text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The text as shown, translated, with its siblings. */
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();
}
