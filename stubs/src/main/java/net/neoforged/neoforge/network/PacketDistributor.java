// Stand-in for NeoForge's PacketDistributor: sends payloads from the server to a player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The player argument is ignored, and delivery goes to the local client player, not
        // through the given player's connection as in NeoForge.
        NetworkRegistry.send(NetworkRegistry.TO_CLIENT, payload, Minecraft.getInstance().player);
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.send(NetworkRegistry.TO_CLIENT, next, Minecraft.getInstance().player);
        }
    }
}
