// Stand-in for Minecraft's ServerPlayer: the server side of the player, sending menus and offers to its client.
package net.minecraft.server.level;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public void openMenu(MerchantMenu menu, Component title) {
        containerMenu = menu;
        connection.client().handleOpenScreen(menu.containerId, title);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        // canRestock is ignored and never reaches the client, unlike Minecraft, whose offers
        // packet carries it.
        connection.client().handleMerchantOffers(containerId, RegistryFriendlyByteBuf.transfer(MerchantOffers.STREAM_CODEC, offers),
                level, xp, showProgress);
    }
}
