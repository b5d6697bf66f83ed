// Stand-in for Minecraft's ClickEvent: what clicking a chat line does.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}
