/*
 * Connects the mod's shared client logic to Fabric when the client starts. It loads the client
 * config from the game directory and registers the shuffle key under its own category. Incoming
 * trade-state payloads go to ClientTradeState, and that state is cleared on disconnect. Shuffle
 * requests are sent through Fabric play networking via an installed binding. It then schedules an
 * update check with the installed mod version and flushes any pending update message at the end of
 * every client tick.
 */
package net.bridalio.tradeshuffler.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.update.ModLoader;
import net.bridalio.tradeshuffler.shared.TradeShufflerConstants;
import net.bridalio.tradeshuffler.shared.client.ClientConfigHolder;
import net.bridalio.tradeshuffler.shared.client.ClientTradeState;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerKeyMappings;
import net.bridalio.tradeshuffler.shared.client.UpdateNoticeController;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.client.KeyMapping;

public final class TradeShufflerFabricClientBootstrap implements ClientModInitializer {
    /**
     * One static controller is shared by the scheduled check and the tick handler, so a message
     * queued by the check is the one the tick flushes.
     */
    private static final UpdateNoticeController UPDATE_NOTICE = new UpdateNoticeController();

    @Override
    public void onInitializeClient() {
        TradeShufflerClientConfig config = ClientConfigHolder.load(FabricLoader.getInstance().getGameDir());

        // The category is registered first because the shuffle key mapping is built with it.
        KeyMapping.Category category = KeyMapping.Category.register(TradeShufflerKeyMappings.CATEGORY_ID);
        KeyMappingHelper.registerKeyMapping(TradeShufflerKeyMappings.createShuffle(category));

        ClientPlayNetworking.registerGlobalReceiver(TradeStatePayload.TYPE, (payload, context) ->
                ClientTradeState.accept(context.client(), payload));
        // Dropping trade state on disconnect keeps data from one server from carrying over to the
        // next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientTradeState.clear());

        TradeShufflerNetworkBindings.installClient(new TradeShufflerNetworkBindings.Client() {
            @Override
            public boolean serverSupportsShuffle() {
                // Fabric reports true only when the connected server has declared it can receive
                // this payload type.
                return ClientPlayNetworking.canSend(ShuffleRequestPayload.TYPE);
            }

            @Override
            public void sendShuffleRequest(ShuffleRequestPayload payload) {
                ClientPlayNetworking.send(payload);
            }
        });

        // When no mod container matches MOD_ID, the version passed here is null.
        UPDATE_NOTICE.scheduleUpdateCheck(
                config,
                ModLoader.FABRIC,
                FabricLoader.getInstance()
                        .getModContainer(TradeShufflerConstants.MOD_ID)
                        .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                        .orElse(null)
        );
        // Runs on every client tick end, so any pending message is shown within one tick of
        // becoming available.
        ClientTickEvents.END_CLIENT_TICK.register(UPDATE_NOTICE::flushPendingUpdateMessage);
    }
}
