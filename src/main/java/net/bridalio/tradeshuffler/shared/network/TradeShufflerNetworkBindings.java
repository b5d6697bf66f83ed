package net.bridalio.tradeshuffler.shared.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Late-bound network capabilities.
 *
 * <p>Gameplay code talks only to this neutral façade; each platform installs its own
 * implementation. No-op defaults keep the shared code safe before an implementation is
 * installed.
 */
public final class TradeShufflerNetworkBindings {

    private static final Server NO_SERVER = new Server() {
        @Override
        public boolean canReceive(ServerPlayer player) {
            return false;
        }

        @Override
        public void sendTradeState(ServerPlayer player, TradeStatePayload payload) {
        }
    };

    private static final Client NO_CLIENT = new Client() {
        @Override
        public boolean serverSupportsShuffle() {
            return false;
        }

        @Override
        public void sendShuffleRequest(ShuffleRequestPayload payload) {
        }
    };

    private static volatile Server server = NO_SERVER;
    private static volatile Client client = NO_CLIENT;

    private TradeShufflerNetworkBindings() {
    }

    public static void installServer(Server bindings) {
        server = bindings;
    }

    public static void installClient(Client bindings) {
        client = bindings;
    }

    public static Server server() {
        return server;
    }

    public static Client client() {
        return client;
    }

    /** What the server side needs from the transport layer. */
    public interface Server {

        /** Whether the player can receive trade-state packets. */
        boolean canReceive(ServerPlayer player);

        void sendTradeState(ServerPlayer player, TradeStatePayload payload);
    }

    /** What the client side needs from the transport layer. */
    public interface Client {

        /** Whether the server on the current connection understands shuffle requests. */
        boolean serverSupportsShuffle();

        void sendShuffleRequest(ShuffleRequestPayload payload);
    }
}
