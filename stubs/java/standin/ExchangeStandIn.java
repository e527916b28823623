package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

/*
 * Stand-in of the exchange's servers, to run and test the client on this machine; it is not the real
 * exchange. One HTTPS server holds the token server (paths ending in /protocol/openid-connect/token,
 * /logout, /userinfo, /reset-password/email and /credential/password) and the trading REST API
 * (/api/...); PushServer sends the order and auction session events over Socket.IO. Users, tokens,
 * auction sessions and orders live in memory, loaded from reference-data.json; AuctionClearing
 * computes the results of a published session from its orders.
 *
 * Today's first session closes its order entry after the publication delay, then is PUBLISHED with
 * FINAL results; the other sessions stay OPEN.
 *
 * Start, from the folder that holds stubs/: ExchangeStandIn [httpsPort] [pushPort] [publicationDelaySeconds]
 */
public class ExchangeStandIn {

	static final ObjectMapper JSON = new ObjectMapper();
	static final DateTimeFormatter ISO = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
	static final String JSON_TYPE = "application/json";
	static final long TOKEN_SECONDS = 3600;
	static final Pattern MARKETS_PATH = Pattern.compile("/api/auctions/([^/]+)/markets");
	static final Pattern SESSION_PATH = Pattern.compile("/api/auction-sessions/([^/]+)/([a-z-]+)(?:/([^/]+))?");

	final JsonNode data;
	final Map<String, ObjectNode> users = new HashMap<>();
	final Map<String, Login> logins = new HashMap<>();		// by access token
	/** Password reset tokens, as mailed, to the user name they reset. */
	public final Map<String, String> resetTokens = new ConcurrentHashMap<>();
	final List<Session> sessions = new ArrayList<>();
	final Map<String, List<Order>> orderVersions = new LinkedHashMap<>();		// by order id, oldest version first
	long nextOrderId = 1001;
	long nextNotificationId = 1;
	final HttpsServer https;
	final PushServer push;

	record Login(String user, String accessToken, String refreshToken, Instant expiry) {}

	record Reply(int status, String contentType, String body) {}

	/** One auction session, written with the fields of the client's AuctionSession. */
	public static class Session {
		public String id, auctionName, status = "OPEN", currency, timeZone, resultStatus = "NOT_AVAILABLE";
		public Map<String, String> scopeDefinition;
		public Map<String, String> schedule = new LinkedHashMap<>();
		ZonedDateTime deliveryStart;

		Session(String id, JsonNode auction, LocalDate date, ZonedDateTime auctionTime) {
			this.id = id;
			auctionName = auction.get("name").asText();
			currency = auction.get("currency").asText();
			timeZone = auction.get("timeZone").asText();
			scopeDefinition = Map.of("displayName", auctionName + " " + date);
			deliveryStart = date.plusDays(1).atStartOfDay(ZoneId.systemDefault());
			schedule.put("auctionSessionDateTime", ISO.format(auctionTime));
			schedule.put("orderEntryStartDateTime", ISO.format(auctionTime.minusDays(1)));
			schedule.put("orderEntryEndDateTime", ISO.format(auctionTime));
			schedule.put("publicationDateTime", ISO.format(auctionTime.plusSeconds(1)));
			schedule.put("deliveryPeriodStartDateTime", ISO.format(deliveryStart));
			schedule.put("deliveryPeriodEndDateTime", ISO.format(deliveryStart.plusDays(1)));
			schedule.put("horizonDateTime", ISO.format(deliveryStart.plusDays(1)));
			schedule.put("maxCancellationDateTime", ISO.format(auctionTime));
		}
	}

	/** One version of a linear order, written with the fields of the client's LinearOrder. */
	public record Order(String auctionSessionId, String userName, String portfolioName, String biddingLevelName, String duration,
			String orderId, String status, String version, String settlementCurrency, JsonNode curves, String submissionDateTime) {

		Order nextVersion(String newStatus, JsonNode newCurves) {
			return new Order(auctionSessionId, userName, portfolioName, biddingLevelName, duration, orderId, newStatus,
					String.valueOf(Integer.parseInt(version) + 1), settlementCurrency, newCurves, ISO.format(ZonedDateTime.now()));
		}
	}

	public ExchangeStandIn(Path folder, int httpsPort, int pushPort, long publicationDelaySeconds) throws Exception {
		data = JSON.readTree(folder.resolve("reference-data.json").toFile());
		for (JsonNode user : data.get("users")) {
			ObjectNode copy = user.deepCopy();
			copy.put("password_expiry", newPasswordExpiry());
			users.put(copy.get("username").asText(), copy);
		}
		int id = 1;
		ZonedDateTime firstClose = ZonedDateTime.now().plusSeconds(publicationDelaySeconds).withNano(0);
		for (JsonNode auction : data.get("auctions"))
			for (int day = 0; day < 2; day++) {
				LocalDate date = LocalDate.now().plusDays(day);
				sessions.add(new Session(String.valueOf(id), auction, date, id == 1 ? firstClose : date.atTime(12, 0).atZone(ZoneId.systemDefault())));
				id++;
			}

		https = HttpsServer.create(new InetSocketAddress("localhost", httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext(folder)) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters ssl = getSSLContext().getDefaultSSLParameters();
				// asked of every client, required by the token endpoint only
				ssl.setWantClientAuth(true);
				params.setSSLParameters(ssl);
			}
		});
		https.createContext("/", this::handle);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		push = new PushServer(pushPort, token -> login(token) != null);
		Executors.newSingleThreadScheduledExecutor().schedule(this::closeAndPublishFirstSession, publicationDelaySeconds, TimeUnit.SECONDS);
	}

	public static void main(String[] args) throws Exception {
		int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : 8444;
		long delay = args.length > 2 ? Long.parseLong(args[2]) : 180;
		new ExchangeStandIn(Path.of("stubs"), httpsPort, pushPort, delay);
		System.out.println("Exchange stand-in: token server and REST API on https://localhost:" + httpsPort + ", push on http://localhost:" + pushPort
				+ "; today's first auction session publishes in " + delay + " s");
	}

	static SSLContext sslContext(Path folder) throws Exception {
		char[] password = "standin".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(folder.resolve("localhost.p12").toFile(), password), password);
		// a client certificate is trusted when it is the one shipped for the client
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(KeyStore.getInstance(folder.resolve("client-certificate.p12").toFile(), password));
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	synchronized void closeAndPublishFirstSession() {
		Session first = sessions.get(0);
		changeStatus(first, "CLOSED", first.resultStatus);
		changeStatus(first, "PUBLISHED", "FINAL");
	}

	void changeStatus(Session session, String status, String resultStatus) {
		session.status = status;
		session.resultStatus = resultStatus;
		System.out.println("Auction session " + session.id + " is now " + status + ", results " + resultStatus);
		push.emit("auction_sessions", notification("AUCTION_SESSIONS", "UPDATE", session.id).put("auctionName", session.auctionName)
				.put("auctionSessionStatus", status).put("resultStatus", resultStatus));
	}

	ObjectNode notification(String module, String action, String auctionSessionId) {
		return JSON.createObjectNode().put("notificationId", String.valueOf(nextNotificationId++)).put("notificationDateTime", ISO.format(ZonedDateTime.now()))
				.put("module", module).put("action", action).put("auctionSessionId", auctionSessionId);
	}

	void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Reply reply;
		try {
			reply = route(exchange, exchange.getRequestMethod(), uri.getPath(), form(uri.getRawQuery()), body);
		} catch (Exception e) {
			e.printStackTrace();
			reply = refuse(400, "BAD_REQUEST", String.valueOf(e.getMessage()));
		}
		System.out.println(exchange.getRequestMethod() + " " + uri + " -> " + reply.status());
		byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", reply.contentType());
		exchange.sendResponseHeaders(reply.status(), bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	synchronized Reply route(HttpExchange exchange, String method, String path, Map<String, String> query, String body) throws Exception {
		if (path.endsWith("/protocol/openid-connect/token"))
			return token(exchange, form(body));
		if (path.endsWith("/protocol/openid-connect/logout")) {
			if (!logins.values().removeIf(login -> login.refreshToken().equals(form(body).get("refresh_token"))))
				return tokenError(400, "invalid_grant", "Unknown refresh token");
			push.disconnectEndedLogins();
			return ok(JSON.createObjectNode());
		}
		if (path.endsWith("/reset-password/email"))
			return sendResetEmail(query.get("username"));
		if (path.equals("/api/security/credential"))
			return setPasswordWithToken(JSON.readTree(body));

		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		Login login = login(authorization == null ? null : authorization.replaceFirst("^Bearer ", ""));
		if (login == null)
			return refuse(401, "UNAUTHORIZED", "No live access token");
		ObjectNode user = users.get(login.user());
		if (path.endsWith("/protocol/openid-connect/userinfo"))
			return ok(JSON.createObjectNode().put("email", user.get("email").asText()).put("username", login.user())
					.put("password_expiry", user.get("password_expiry").asText()).set("group", user.get("group")));
		if (path.endsWith("/credential/password"))
			return modifyPassword(user, JSON.readTree(body));
		switch (path) {
			case "/api/participants":
				return list(select(data.get("participants"), "name", user.get("participant").asText()));
			case "/api/portfolios":
				return list(select(data.get("portfolios"), "participantName", user.get("participant").asText()));
			case "/api/trading-permissions":
				return list(permissions(user));
			case "/api/auctions":
				return list(data.get("auctions"));
			case "/api/bidding-levels", "/api/bidding-levels/":
				return list(select(data.get("biddingLevels"), "marketName", query.get("market")));
			case "/api/auction-sessions":
				return list(sessions.stream().filter(session -> session.auctionName.equals(query.get("auction"))).toList());
			default:
		}
		Matcher markets = MARKETS_PATH.matcher(path);
		if (markets.matches())
			return list(select(data.get("markets"), "auctionName", markets.group(1)));
		Matcher sessionPath = SESSION_PATH.matcher(path);
		Session session = sessionPath.matches() ? sessions.stream().filter(next -> next.id.equals(sessionPath.group(1))).findFirst().orElse(null) : null;
		if (session == null)
			return refuse(404, "NOT_FOUND", method + " " + path);
		String resource = sessionPath.group(2);
		if (resource.equals("periods"))
			return list(periods(session));
		if (resource.equals("linear-orders"))
			return linearOrders(method, session, sessionPath.group(3), query, body, user);
		if (!"PUBLISHED".equals(session.status))
			return refuse(409, "RESULTS_NOT_PUBLISHED", "Auction session " + session.id + " is " + session.status);
		AuctionClearing clearing = new AuctionClearing(data, session, currentOrders(session));
		switch (resource) {
			case "market-results": return list(clearing.marketResults());
			case "aggregated-results": return list(clearing.levelResults(null));
			case "linear-order-results": return list(clearing.levelResults("LINEAR"));
			case "block-order-results": return list(clearing.levelResults("BLOCK"));
			case "trade-results": return list(clearing.tradeResults());
			case "trade-report": return new Reply(200, "application/xml", clearing.tradeReport());
			default: return refuse(404, "NOT_FOUND", method + " " + path);
		}
	}

	Login login(String accessToken) {
		Login login = accessToken == null ? null : logins.get(accessToken);
		return login != null && login.expiry().isAfter(Instant.now()) ? login : null;
	}

	Reply token(HttpExchange exchange, Map<String, String> form) {
		try {
			((HttpsExchange) exchange).getSSLSession().getPeerCertificates();
		} catch (SSLPeerUnverifiedException e) {
			return tokenError(401, "invalid_client", "A client certificate is required");
		}
		// The form's grant_type is never read, so every call here is handled as a password grant.
		// An OAuth 2.0 token endpoint also accepts a refresh_token grant that carries only the
		// refresh token. Here such a call has no username and gets invalid_grant, even though the
		// reply below hands out a refresh token.
		ObjectNode user = users.get(form.get("username"));
		if (user == null || !user.get("password").asText().equals(form.get("password")))
			return tokenError(401, "invalid_grant", "Invalid user credentials");
		String userName = form.get("username");
		if (logins.values().stream().anyMatch(login -> login.user().equals(userName) && login(login.accessToken()) != null) && !"true".equals(form.get("force")))
			return tokenError(409, "session_exists", "This user is already logged in");
		// a forced login ends the earlier session
		logins.values().removeIf(login -> login.user().equals(userName));
		push.disconnectEndedLogins();
		Login login = new Login(userName, UUID.randomUUID().toString(), UUID.randomUUID().toString(), Instant.now().plusSeconds(TOKEN_SECONDS));
		logins.put(login.accessToken(), login);
		return ok(JSON.createObjectNode().put("access_token", login.accessToken()).put("expires_in", TOKEN_SECONDS)
				.put("refresh_expires_in", TOKEN_SECONDS).put("refresh_token", login.refreshToken()).put("token_type", "Bearer"));
	}

	Reply sendResetEmail(String userName) {
		if (users.containsKey(userName)) {
			String token = UUID.randomUUID().toString();
			resetTokens.put(token, userName);
			// there is no mail server: the mail is printed here
			System.out.println("MAIL to " + users.get(userName).get("email").asText() + ": your password reset token is " + token);
		}
		return ok(JSON.createObjectNode().put("message", "If the user exists, a password reset email was sent to its address."));
	}

	Reply setPasswordWithToken(JsonNode body) {
		String userName = resetTokens.remove(body.path("token").asText());
		if (userName == null)
			return refuse(400, "INVALID_TOKEN", "Unknown or used password reset token");
		users.get(userName).put("password", body.path("newPassword").asText()).put("password_expiry", newPasswordExpiry());
		return list(List.of("The password of " + userName + " was set."));
	}

	Reply modifyPassword(ObjectNode user, JsonNode body) {
		if (!user.get("password").asText().equals(body.path("current_password").asText()))
			return refuse(400, "WRONG_PASSWORD", "The current password is wrong");
		user.put("password", body.path("new_password").asText()).put("password_expiry", newPasswordExpiry());
		return ok(JSON.createObjectNode().put("password_expiry", user.get("password_expiry").asText()));
	}

	static String newPasswordExpiry() {
		return ISO.format(ZonedDateTime.now().plusDays(90).withNano(0));
	}

	List<JsonNode> permissions(ObjectNode user) {
		List<JsonNode> permissions = new ArrayList<>();
		for (JsonNode portfolio : select(data.get("portfolios"), "participantName", user.get("participant").asText()))
			permissions.addAll(select(data.get("tradingPermissions"), "portfolioName", portfolio.get("name").asText()));
		return permissions;
	}

	List<ObjectNode> periods(Session session) {
		TreeSet<Integer> durations = new TreeSet<>();
		for (JsonNode level : AuctionClearing.levels(data, session.auctionName))
			for (JsonNode duration : level.get("durations"))
				durations.add(duration.asInt());
		List<ObjectNode> periods = new ArrayList<>();
		for (int duration : durations)
			for (int sequence = 1; sequence * duration <= 24 * 60; sequence++) {
				ZonedDateTime start = session.deliveryStart.plusMinutes((long) (sequence - 1) * duration);
				periods.add(JSON.createObjectNode().put("auctionSessionId", Integer.parseInt(session.id)).put("sequenceNumber", sequence)
						.put("duration", String.valueOf(duration)).put("deliveryStartDateTime", ISO.format(start))
						.put("deliveryEndDateTime", ISO.format(start.plusMinutes(duration))));
			}
		return periods;
	}

	List<List<Order>> ordersOf(Session session) {
		return orderVersions.values().stream().filter(versions -> last(versions).auctionSessionId().equals(session.id)).toList();
	}

	List<Order> currentOrders(Session session) {
		return ordersOf(session).stream().map(ExchangeStandIn::last).filter(order -> !"DELETED".equals(order.status())).toList();
	}

	static Order last(List<Order> versions) {
		return versions.get(versions.size() - 1);
	}

	Reply linearOrders(String method, Session session, String orderId, Map<String, String> query, String body, ObjectNode user) throws Exception {
		List<Order> versions = orderId == null ? null : orderVersions.get(orderId);
		if (versions != null && !last(versions).auctionSessionId().equals(session.id))
			versions = null;
		if (method.equals("GET") && orderId == null)
			return list(ordersOf(session).stream().map(ExchangeStandIn::last).toList());
		if (method.equals("GET"))
			return versions == null ? refuse(404, "ORDER_NOT_FOUND", "Order " + orderId + " is not in auction session " + session.id)
					: list("all".equals(query.get("version")) ? versions : List.of(last(versions)));
		if (!"OPEN".equals(session.status))
			return refuse(409, "SESSION_NOT_OPEN", "Auction session " + session.id + " is " + session.status);
		if (method.equals("DELETE")) {
			List<Order> deleted = new ArrayList<>();
			for (List<Order> next : ordersOf(session))
				if ((next == versions || "all".equals(orderId)) && !"DELETED".equals(last(next).status())) {
					next.add(last(next).nextVersion("DELETED", last(next).curves()));
					deleted.add(last(next));
					pushOrder("DELETE", last(next));
				}
			return deleted.isEmpty() && !"all".equals(orderId) ? refuse(404, "ORDER_NOT_FOUND", "No live order " + orderId) : list(deleted);
		}
		JsonNode items = JSON.readTree(body);
		List<String> levels = AuctionClearing.levels(data, session.auctionName).stream().map(level -> level.get("name").asText()).toList();
		for (JsonNode item : items) {
			String portfolio = item.path("portfolioName").asText(), level = item.path("biddingLevelName").asText();
			List<Order> existing = orderVersions.get(item.path("orderId").asText());
			if (!levels.contains(level))
				return refuse(400, "UNKNOWN_BIDDING_LEVEL", "Bidding level " + level + " is not traded in auction " + session.auctionName);
			if (permissions(user).stream().noneMatch(permission -> permission.get("portfolioName").asText().equals(portfolio) && permission.get("biddingLevelName").asText().equals(level)))
				return refuse(403, "NO_TRADING_PERMISSION", "Portfolio " + portfolio + " has no trading permission on bidding level " + level);
			if (existing != null && last(existing).auctionSessionId().equals(session.id) && "DELETED".equals(last(existing).status()))
				return refuse(409, "ORDER_DELETED", "Order " + last(existing).orderId() + " is deleted");
		}
		List<Order> accepted = new ArrayList<>();
		for (JsonNode item : items) {
			List<Order> existing = orderVersions.get(item.path("orderId").asText());
			boolean modify = existing != null && last(existing).auctionSessionId().equals(session.id);
			if (modify)
				existing.add(last(existing).nextVersion("ACTIVE", item.path("curves")));
			else {
				existing = new ArrayList<>(List.of(new Order(session.id, user.get("username").asText(), item.path("portfolioName").asText(),
						item.path("biddingLevelName").asText(), item.path("duration").asText(), String.valueOf(nextOrderId++), "ACTIVE", "1",
						item.path("settlementCurrency").asText(), item.path("curves"), ISO.format(ZonedDateTime.now()))));
				orderVersions.put(last(existing).orderId(), existing);
			}
			accepted.add(last(existing));
			pushOrder(modify ? "MODIFY" : "CREATE", last(existing));
		}
		return list(accepted);
	}

	void pushOrder(String action, Order order) {
		push.emit("orders", notification("ORDERS", action, order.auctionSessionId()).put("portfolio", order.portfolioName())
				.put("biddingLevel", order.biddingLevelName()).put("duration", order.duration()));
	}

	static List<JsonNode> select(JsonNode items, String field, String value) {
		List<JsonNode> found = new ArrayList<>();
		for (JsonNode item : items)
			if (item.get(field).asText().equals(value))
				found.add(item);
		return found;
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty())
			for (String pair : encoded.split("&")) {
				String[] nameValue = pair.split("=", 2);
				fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		return fields;
	}

	static Reply ok(JsonNode body) {
		return new Reply(200, JSON_TYPE, body.toString());
	}

	static Reply list(Object items) {
		return ok(JSON.createObjectNode().set("_data", JSON.valueToTree(items)));
	}

	static Reply tokenError(int status, String error, String description) {
		return new Reply(status, JSON_TYPE, JSON.createObjectNode().put("error", error).put("error_description", description).toString());
	}

	static Reply refuse(int status, String code, String message) {
		ObjectNode error = JSON.createObjectNode().put("code", code).put("message", message);
		error.putArray("details").add(message);
		ObjectNode body = JSON.createObjectNode();
		body.putObject("_notification").putArray("errors").add(error);
		return new Reply(status, JSON_TYPE, body.toString());
	}
}
