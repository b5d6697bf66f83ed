// Stand-in for Minecraft's SpriteIconButton: a button showing a sprite (sprites are not drawn in the stand-in game).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public abstract class SpriteIconButton extends Button {
    protected final WidgetSprites sprite;

    protected SpriteIconButton(int width, int height, Component message, WidgetSprites sprite, OnPress onPress,
                               @Nullable CreateNarration narration) {
        super(0, 0, width, height, message, onPress, narration);
        this.sprite = sprite;
    }

    public static class CenteredIcon extends SpriteIconButton {
        public CenteredIcon(int width, int height, Component message, int spriteWidth, int spriteHeight, int spriteOffsetX,
                            int spriteOffsetY, WidgetSprites sprite, OnPress onPress, @Nullable Component tooltip,
                            @Nullable CreateNarration narration, boolean hideMessage) {
            // Sprite size and offsets are ignored and nothing is drawn in this stub, while
            // Minecraft's centred icon button draws the sprite.
            super(width, height, message, sprite, onPress, narration);
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        }
    }
}
