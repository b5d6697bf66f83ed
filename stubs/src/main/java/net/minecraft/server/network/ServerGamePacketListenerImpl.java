// Stand-in for Minecraft's ServerGamePacketListenerImpl: a joined player's connection, paired in-JVM with the client's.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final ClientPacketListener client;

    /** The player joins from this client. */
    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft minecraft) {
        this.player = player;
        player.connection = this;
        this.client = new ClientPacketListener(minecraft, this, player.getScoreboardName());
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ClientPacketListener client() {
        return client;
    }

    /** NeoForge: whether the client registered this payload. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.hasHandler(NetworkRegistry.TO_CLIENT, type);
    }
}
