package standin;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/*
 * Part of the exchange stand-in (not the real exchange): the Socket.IO push server. A client connects
 * with a live access token as its auth token, subscribes with subscribe_orders and
 * subscribe_auction_sessions, and then receives the orders and auction_sessions events, each an array
 * of notifications.
 */
class PushServer {

	final SocketIOServer server;
	final Predicate<String> liveAccessToken;

	PushServer(int port, Predicate<String> liveAccessToken) {
		this.liveAccessToken = liveAccessToken;
		Configuration configuration = new Configuration();
		configuration.setHostname("localhost");
		configuration.setPort(port);
		configuration.getSocketConfig().setReuseAddress(true);
		server = new SocketIOServer(configuration);
		server.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener((auth, client) ->
				live(auth) ? AuthTokenResult.AuthTokenResultSuccess : new AuthTokenResult(false, Map.of("message", "No live access token")));
		for (String event : List.of("orders", "auction_sessions"))
			server.addEventListener("subscribe_" + event, Object.class, (client, data, ack) -> {
				client.joinRoom(event);
				ack.sendAckData(Map.of("subscribed", event));
			});
		server.start();
	}

	boolean live(Object auth) {
		return auth instanceof Map<?, ?> map && liveAccessToken.test(String.valueOf(map.get("token")));
	}

	/** Disconnects the clients whose login has ended. */
	void disconnectEndedLogins() {
		for (SocketIOClient client : server.getAllClients())
			if (!live(client.getHandshakeData().getAuthToken()))
				client.disconnect();
	}

	void emit(String event, ObjectNode notification) {
		server.getRoomOperations(event).sendEvent(event, List.of(notification));
	}
}
