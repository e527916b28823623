package standin;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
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

	PushServer(int port, Predicate<String> liveAccessToken) {
		Configuration configuration = new Configuration();
		configuration.setHostname("localhost");
		configuration.setPort(port);
		server = new SocketIOServer(configuration);
		server.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener((auth, client) ->
				auth instanceof Map<?, ?> map && liveAccessToken.test(String.valueOf(map.get("token")))
						? AuthTokenResult.AuthTokenResultSuccess : new AuthTokenResult(false, Map.of("message", "No live access token")));
		for (String event : List.of("orders", "auction_sessions"))
			server.addEventListener("subscribe_" + event, Object.class, (client, data, ack) -> {
				client.joinRoom(event);
				ack.sendAckData(Map.of("subscribed", event));
			});
		server.start();
	}

	void emit(String event, ObjectNode notification) {
		server.getRoomOperations(event).sendEvent(event, List.of(notification));
	}
}
