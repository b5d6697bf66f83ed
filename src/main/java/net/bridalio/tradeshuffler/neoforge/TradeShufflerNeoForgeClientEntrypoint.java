/*
 * Wires the mod's client side into NeoForge. The constructor loads the client config from the game
 * directory, registers a config screen factory, and hooks key mapping and payload registration on
 * the mod bus and logout and tick events on the game bus. It also installs the client network
 * binding. Trade state payloads from the server go into ClientTradeState, which is cleared on
 * logout. An update check is scheduled with the config and mod version, and each post-tick flushes
 * any pending update message.
 */
package net.bridalio.tradeshuffler.neoforge;

import net.bridalio.tradeshuffler.common.config.TradeShufflerClientConfig;
import net.bridalio.tradeshuffler.common.update.ModLoader;
import net.bridalio.tradeshuffler.shared.TradeShufflerConstants;
import net.bridalio.tradeshuffler.shared.client.ClientConfigHolder;
import net.bridalio.tradeshuffler.shared.client.ClientTradeState;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerConfigScreen;
import net.bridalio.tradeshuffler.shared.client.TradeShufflerKeyMappings;
import net.bridalio.tradeshuffler.shared.client.UpdateNoticeController;
import net.bridalio.tradeshuffler.shared.network.ShuffleRequestPayload;
import net.bridalio.tradeshuffler.shared.network.TradeShufflerNetworkBindings;
import net.bridalio.tradeshuffler.shared.network.TradeStatePayload;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = TradeShufflerConstants.MOD_ID, dist = Dist.CLIENT)
public final class TradeShufflerNeoForgeClientEntrypoint {
	/**
	 * One instance is shared by the constructor, which schedules the check, and the tick listener,
	 * which flushes its result.
	 */
	private final UpdateNoticeController updateNotice = new UpdateNoticeController();

	public TradeShufflerNeoForgeClientEntrypoint(IEventBus modEventBus, ModContainer container) {
		// The config is loaded first because the update check scheduled below takes it as input.
		TradeShufflerClientConfig config = ClientConfigHolder.load(FMLPaths.GAMEDIR.get());
		container.registerExtensionPoint(IConfigScreenFactory.class,
				(modContainer, parentScreen) -> new TradeShufflerConfigScreen(parentScreen));
		modEventBus.addListener(this::onRegisterKeyMappings);
		modEventBus.addListener(this::onRegisterClientPayloadHandlers);
		NeoForge.EVENT_BUS.addListener(this::onLoggingOut);
		TradeShufflerNetworkBindings.installClient(new TradeShufflerNetworkBindings.Client() {
			@Override
			public boolean serverSupportsShuffle() {
				ClientPacketListener connection = Minecraft.getInstance().getConnection();
				// This is false both when there is no connection, such as outside a world, and
				// when the server has not registered the shuffle request channel, so servers
				// without the mod report no shuffle support.
				return connection != null && connection.hasChannel(ShuffleRequestPayload.TYPE);
			}

			@Override
			public void sendShuffleRequest(ShuffleRequestPayload payload) {
				ClientPacketDistributor.sendToServer(payload);
			}
		});
		updateNotice.scheduleUpdateCheck(config, ModLoader.NEOFORGE, container.getModInfo().getVersion().toString());
		NeoForge.EVENT_BUS.addListener(this::onClientTick);
	}

	private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
		// The category is registered before the shuffle mapping that is built with it.
		KeyMapping.Category category = new KeyMapping.Category(TradeShufflerKeyMappings.CATEGORY_ID);
		event.registerCategory(category);
		event.register(TradeShufflerKeyMappings.createShuffle(category));
	}

	private void onRegisterClientPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
		// The client instance is passed along so ClientTradeState can apply the payload to the
		// running game.
		event.register(TradeStatePayload.TYPE, (payload, context) -> ClientTradeState.accept(Minecraft.getInstance(), payload));
	}

	private void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		// Dropping the stored trade state here keeps one server's data from carrying into the next
		// session.
		ClientTradeState.clear();
	}

	private void onClientTick(ClientTickEvent.Post event) {
		this.updateNotice.flushPendingUpdateMessage(Minecraft.getInstance());
	}
}
