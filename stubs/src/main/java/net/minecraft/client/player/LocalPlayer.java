// Stand-in for Minecraft's LocalPlayer: the client's player, with the chat it was shown.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    public final List<Component> chat = new ArrayList<>();

    public LocalPlayer(Level level, String name, ClientPacketListener connection) {
        super(level, name);
        this.connection = connection;
    }

    /**
     * Only recorded in chat; Minecraft shows it in the chat window.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message);
    }
}
