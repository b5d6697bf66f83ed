// Stand-in for Minecraft's KeyMapping: a named, rebindable key in a category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final Category category;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.category = category;
        this.key = new InputConstants.Key(type, keyCode);
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    /** Binds the mapping to another key, as the Controls screen does. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    /**
     * The event's scancode and modifiers are ignored here, whereas Minecraft matches scancode
     * bindings against the scancode.
     */
    public boolean matches(KeyEvent event) {
        return key.value() != InputConstants.UNKNOWN.value()
                && key.type() == InputConstants.Type.KEYBOARD && event.key() == key.value();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
