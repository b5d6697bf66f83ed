/*
 * Holds the latest trade-state payload from the server for the open merchant menu. accept stores a
 * payload only when the local player's open menu is a merchant menu with the same container id,
 * and it bumps revision each time. forContainer returns the payload only for a matching id. clear
 * drops the payload but leaves revision unchanged.
 */
package net.bridalio.tradeshuffler.shared.client;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.MerchantMenu;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

public final class ClientTradeState {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static @Nullable TradeStatePayload current;
    private static long revision;

    private ClientTradeState() {
    }

    public static void accept(Minecraft minecraft, TradeStatePayload payload) {
        LocalPlayer player = minecraft.player;
        if (player == null
                || !(player.containerMenu instanceof MerchantMenu menu)
                || menu.containerId != payload.containerId()) {
            LOGGER.debug("Ignored trade state for container {}: no matching merchant menu open", payload.containerId());
            return;
        }

        current = payload;
        // The counter rises on every accepted payload, even an identical one.
        // ShuffleButtonController compares it to tell that a reply arrived.
        revision++;
        LOGGER.debug(
                "Trade state for container {}: block reason '{}', preview batches={}",
                payload.containerId(),
                payload.shuffleBlockReason(),
                payload.preview().size()
        );
    }

    public static Optional<TradeStatePayload> forContainer(int containerId) {
        TradeStatePayload state = current;
        return state != null && state.containerId() == containerId ? Optional.of(state) : Optional.empty();
    }

    public static long revision() {
        return revision;
    }

    public static void clear() {
        current = null;
    }
}
