// Stand-in for NeoForge's ClientPacketDistributor: sends payloads from the client to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The payload goes straight to the in-JVM server player rather than over a network
        // connection.
        NetworkRegistry.send(NetworkRegistry.TO_SERVER, payload, Minecraft.getInstance().getConnection().server().getPlayer());
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.send(NetworkRegistry.TO_SERVER, next, Minecraft.getInstance().getConnection().server().getPlayer());
        }
    }
}
