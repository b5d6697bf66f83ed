/*
 * A square sprite button whose icon is centred at the given sprite size. It declines focus after
 * interaction, so a click leaves no focus on it.
 */
package net.bridalio.tradeshuffler.shared.client;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.network.chat.Component;

final class ShuffleButton extends SpriteIconButton.CenteredIcon {

    ShuffleButton(int size, Component message, int spriteSize, WidgetSprites sprites, Button.OnPress onPress) {
        super(size, size, message, spriteSize, spriteSize, 0, 0, sprites, onPress, null, null, false);
    }

    @Override
    public boolean shouldTakeFocusAfterInteraction() {
        return false;
    }
}
