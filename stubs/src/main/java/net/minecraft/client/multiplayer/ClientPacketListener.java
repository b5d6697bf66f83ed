// Stand-in for Minecraft's ClientPacketListener: the client's connection, opening menus and taking offers from the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft, ServerGamePacketListenerImpl server, String playerName) {
        this.minecraft = minecraft;
        this.server = server;
        minecraft.player = new LocalPlayer(new ClientLevel(), playerName, this);
    }

    public ServerGamePacketListenerImpl server() {
        return server;
    }

    /** NeoForge: whether the server registered this payload. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.hasHandler(NetworkRegistry.TO_SERVER, type);
    }

    public void handleOpenScreen(int containerId, Component title) {
        LocalPlayer player = minecraft.player;
        // Any menu opened here becomes a merchant menu and screen in this stub, while Minecraft
        // builds the menu and screen registered for the packet's menu type.
        MerchantMenu menu = new MerchantMenu(containerId, new ClientSideMerchant());
        player.containerMenu = menu;
        minecraft.setScreenAndShow(new MerchantScreen(menu, player.getInventory(), title));
    }

    public void handleMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress) {
        if (minecraft.player.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
            menu.setOffers(offers);
            menu.setMerchantLevel(level);
            menu.setXp(xp);
            menu.setShowProgressBar(showProgress);
        }
    }
}
