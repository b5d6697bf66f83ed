/*
 * Connects the mod to NeoForge. It registers the shuffle request and trade state payloads and
 * installs the server bindings that shared code uses to send trade state. It also forwards server
 * start, player logout and mob conversion events to shared handlers. The constructor runs when the
 * mod loads and attaches listeners to both the mod bus and the game bus.
 */
package net.bridalio.tradeshuffler.neoforge;

import net.bridalio.tradeshuffler.shared.TradeShufflerConstants;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.bridalio.tradeshuffler.shared.server.ShuffleRequestHandler;
import net.bridalio.tradeshuffler.shared.server.TradeShufflerServerLifecycle;
import net.bridalio.tradeshuffler.shared.server.ZombieConversion;
import net.minecraft.world.entity.Mob;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(TradeShufflerConstants.MOD_ID)
public final class TradeShufflerNeoForgeEntrypoint {
	/**
	 * Version passed to the payload registrar for this mod's payloads.
	 */
	private static final String PROTOCOL_VERSION = "1";

	public TradeShufflerNeoForgeEntrypoint(IEventBus modEventBus) {
		modEventBus.addListener(this::onRegisterPayloadHandlers);
		TradeShufflerNetworkBindings.installServer(new TradeShufflerNetworkBindings.Server() {
			@Override
			public boolean canReceive(ServerPlayer player) {
				// Registration is optional, so a player is sent trade state only if their
				// connection has that channel.
				return player.connection.hasChannel(TradeStatePayload.TYPE);
			}

			@Override
			public void sendTradeState(ServerPlayer player, TradeStatePayload payload) {
				PacketDistributor.sendToPlayer(player, payload);
			}
		});
		NeoForge.EVENT_BUS.addListener(this::onServerStarting);
		NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
				ShuffleRequestHandler.onPlayerLeft(event.getEntity().getUUID()));
		NeoForge.EVENT_BUS.addListener((LivingConversionEvent.Post event) ->
				ZombieConversion.onConverted((Mob) event.getEntity(), (Mob) event.getOutcome()));
	}

	private void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
		// An optional registrar lets connections without these payloads still join, which is why
		// canReceive checks the channel before sending.
		PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION).optional();
		registrar.playToServer(
				ShuffleRequestPayload.TYPE,
				ShuffleRequestPayload.STREAM_CODEC,
				(payload, context) -> ShuffleRequestHandler.handle((ServerPlayer) context.player(), payload)
		);
		// Trade state only flows from server to client, so no handler is registered for it here.
		registrar.playToClient(TradeStatePayload.TYPE, TradeStatePayload.STREAM_CODEC);
	}

	private void onServerStarting(ServerStartingEvent event) {
		// Hands the game directory to the shared server lifecycle code when the server starts.
		TradeShufflerServerLifecycle.onServerStarting(FMLPaths.GAMEDIR.get());
	}
}
