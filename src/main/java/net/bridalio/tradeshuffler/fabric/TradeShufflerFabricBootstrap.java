/*
 * Connects the shared trade-shuffler server logic to Fabric. It registers the codecs for both
 * payload directions, passes incoming shuffle requests to the shared handler, and gives the shared
 * network bindings an adapter that sends trade state through Fabric networking. It also hooks
 * server start, player disconnect and mob conversion events. The payload types are registered
 * first because the receiver and the send adapter both rely on them.
 */
package net.bridalio.tradeshuffler.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.bridalio.tradeshuffler.shared.server.ShuffleRequestHandler;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerServerLifecycle;
import net.bridalio.tradeshuffler.shared.server.ZombieConversion;
import net.minecraft.server.level.ServerPlayer;

public final class TradeShufflerFabricBootstrap implements ModInitializer {
    @Override
    public void onInitialize() {
        // The shuffle request is registered as client-to-server and the trade state as
        // server-to-client, which matches how each is received and sent below.
        PayloadTypeRegistry.serverboundPlay().register(ShuffleRequestPayload.TYPE, ShuffleRequestPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(TradeStatePayload.TYPE, TradeStatePayload.STREAM_CODEC);

        // Each request is handed to the shared handler together with the player who sent it.
        ServerPlayNetworking.registerGlobalReceiver(ShuffleRequestPayload.TYPE, (payload, context) ->
                ShuffleRequestHandler.handle(context.player(), payload));

        TradeShufflerNetworkBindings.installServer(new TradeShufflerNetworkBindings.Server() {
            @Override
            public boolean canReceive(ServerPlayer player) {
                // This is true only when the client has declared a receiver for trade state, so
                // shared code can skip clients that cannot accept it.
                return ServerPlayNetworking.canSend(player, TradeStatePayload.TYPE);
            }

            @Override
            public void sendTradeState(ServerPlayer player, TradeStatePayload payload) {
                ServerPlayNetworking.send(player, payload);
            }
        });

        ServerLifecycleEvents.SERVER_STARTING.register(server ->
                TradeShufflerServerLifecycle.onServerStarting(FabricLoader.getInstance().getGameDir()));
        // Only the disconnecting player's UUID is passed on.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                ShuffleRequestHandler.onPlayerLeft(handler.getPlayer().getUUID()));
        // The conversion context is ignored, and only the old and new entities reach the shared
        // code.
        ServerLivingEntityEvents.MOB_CONVERSION.register((previous, converted, conversionContext) ->
                ZombieConversion.onConverted(previous, converted));
    }
}
