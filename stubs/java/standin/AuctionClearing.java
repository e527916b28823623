package standin;

import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import standin.ExchangeStandIn.Order;
import standin.ExchangeStandIn.Session;

/*
 * Part of the exchange stand-in (not the real exchange): the results of a published auction session,
 * computed from its orders. Each delivery period of a market clears at one price, the mean of the
 * prices of the curve points of that period's orders, to the cent; each order is executed at its
 * curve's volume for that price, linear between its points (a positive volume buys, a negative one
 * sells). The trades, the sums per bidding level and portfolio, and the market's price and volume per
 * period and per index come from those executions. Orders come in as linear orders only, so the block
 * order sums find no execution and are zero.
 */
class AuctionClearing {

	record Execution(Order order, String orderType, String start, String end, double price, double volume) {}

	final JsonNode data;
	final Session session;
	final List<Execution> executions = new ArrayList<>();

	AuctionClearing(JsonNode data, Session session, List<Order> orders) {
		this.data = data;
		this.session = session;
		Map<String, List<Map.Entry<Order, JsonNode>>> bidsByPeriod = new TreeMap<>();
		for (Order order : orders)
			for (JsonNode curve : order.curves())
				bidsByPeriod.computeIfAbsent(marketOf(order.biddingLevelName()) + "|" + curve.path("deliveryStartDateTime").asText() + "|"
						+ curve.path("deliveryEndDateTime").asText(), key -> new ArrayList<>()).add(Map.entry(order, curve));
		for (List<Map.Entry<Order, JsonNode>> bids : bidsByPeriod.values()) {
			double price = round(bids.stream().flatMap(bid -> stream(bid.getValue().get("curvePoints")))
					.mapToDouble(point -> point.get("price").asDouble()).average().orElse(0));
			for (Map.Entry<Order, JsonNode> bid : bids)
				executions.add(new Execution(bid.getKey(), "LINEAR", bid.getValue().path("deliveryStartDateTime").asText(),
						bid.getValue().path("deliveryEndDateTime").asText(), price, round(volumeAt(bid.getValue().get("curvePoints"), price))));
		}
	}

	static List<JsonNode> levels(JsonNode data, String auctionName) {
		List<JsonNode> levels = new ArrayList<>();
		for (JsonNode market : ExchangeStandIn.select(data.get("markets"), "auctionName", auctionName))
			levels.addAll(ExchangeStandIn.select(data.get("biddingLevels"), "marketName", market.get("name").asText()));
		return levels;
	}

	String marketOf(String biddingLevelName) {
		return ExchangeStandIn.select(data.get("biddingLevels"), "name", biddingLevelName).get(0).get("marketName").asText();
	}

	/** Public results: per market and duration, the price and volume of each period and of each index. */
	List<ObjectNode> marketResults() {
		List<ObjectNode> results = new ArrayList<>();
		for (JsonNode market : ExchangeStandIn.select(data.get("markets"), "auctionName", session.auctionName)) {
			String marketName = market.get("name").asText();
			TreeSet<String> durations = new TreeSet<>();
			ExchangeStandIn.select(data.get("biddingLevels"), "marketName", marketName).forEach(level -> level.get("durations").forEach(d -> durations.add(d.asText())));
			for (String duration : durations) {
				List<Execution> marketExecutions = executions.stream()
						.filter(e -> marketOf(e.order().biddingLevelName()).equals(marketName) && e.order().duration().equals(duration)).toList();
				ObjectNode result = header().put("marketName", marketName).put("duration", duration);
				ArrayNode indexResults = result.putArray("indexResults");
				for (JsonNode index : market.get("indexDefinitions"))
					if (index.get("duration").asText().equals(duration)) {
						List<Execution> inIndex = marketExecutions.stream().filter(e -> inIntervals(index, sequence(e))).toList();
						ObjectNode indexResult = indexResults.addObject().put("indexDefinitionName", index.get("name").asText());
						ArrayNode priceIndexes = indexResult.putArray("priceIndexes");
						if (!inIndex.isEmpty())
							priceIndexes.addObject().put("price", amount(byPeriod(inIndex).values().stream().mapToDouble(period -> period.get(0).price()).average().orElse(0)))
									.put("currency", session.currency);
						indexResult.put("volume", amount(clearedVolume(inIndex)));
					}
				ArrayNode periodResults = result.putArray("periodResults");
				for (List<Execution> period : byPeriod(marketExecutions).values()) {
					ObjectNode periodResult = periodResults.addObject().put("deliveryStartDateTime", period.get(0).start()).put("deliveryEndDateTime", period.get(0).end());
					periodResult.putArray("priceIndexes").addObject().put("price", amount(period.get(0).price())).put("currency", session.currency);
					periodResult.put("volume", amount(clearedVolume(period)));
				}
				results.add(result);
			}
		}
		return results;
	}

	/** Per bidding level and duration, the volumes of each period and portfolio; orderType null sums every type. */
	List<ObjectNode> levelResults(String orderType) {
		List<ObjectNode> results = new ArrayList<>();
		for (JsonNode level : levels(data, session.auctionName))
			for (JsonNode duration : level.get("durations")) {
				List<Execution> levelExecutions = executions.stream()
						.filter(e -> e.order().biddingLevelName().equals(level.get("name").asText()) && e.order().duration().equals(duration.asText())).toList();
				ObjectNode result = header().put("biddingLevelName", level.get("name").asText()).put("duration", duration.asText());
				ArrayNode periodResults = result.putArray("periodResults");
				for (List<Execution> period : byPeriod(levelExecutions).values()) {
					ObjectNode periodResult = periodResults.addObject().put("deliveryStartDateTime", period.get(0).start()).put("deliveryEndDateTime", period.get(0).end());
					sums(periodResult, period, orderType);
					ArrayNode portfolios = periodResult.putArray("portfolios");
					period.stream().collect(groupingBy(e -> e.order().portfolioName(), TreeMap::new, toList()))
							.forEach((portfolio, portfolioExecutions) -> sums(portfolios.addObject().put("portfolioName", portfolio), portfolioExecutions, orderType));
				}
				results.add(result);
			}
		return results;
	}

	static void sums(ObjectNode node, List<Execution> executions, String orderType) {
		List<Execution> counted = executions.stream().filter(e -> orderType == null || e.orderType().equals(orderType)).toList();
		node.put("totalPurchaseVolume", amount(purchase(counted))).put("totalSaleVolume", amount(sale(counted)))
				.put("totalNetPosition", amount(purchase(counted) - sale(counted)));
		for (String type : orderType == null ? List.of("LINEAR", "BLOCK") : List.of(orderType)) {
			List<Execution> ofType = executions.stream().filter(e -> e.orderType().equals(type)).toList();
			node.putObject(type.toLowerCase() + "OrderResults").put("purchaseVolume", amount(purchase(ofType))).put("saleVolume", amount(sale(ofType)))
					.put("netPosition", amount(purchase(ofType) - sale(ofType)));
		}
	}

	List<ObjectNode> tradeResults() {
		List<ObjectNode> trades = new ArrayList<>();
		for (Execution e : executions)
			if (e.volume() != 0)
				trades.add(header().put("tradeId", session.id + "-" + (trades.size() + 1)).put("portfolioName", e.order().portfolioName())
						.put("biddingLevelName", e.order().biddingLevelName()).put("duration", e.order().duration()).put("orderType", e.orderType())
						.put("orderId", e.order().orderId()).put("orderPeriodDuration", e.order().duration()).put("orderPeriodId", String.valueOf(sequence(e)))
						.put("deliveryStartDateTime", e.start()).put("deliveryEndDateTime", e.end()).put("settlementCurrency", e.order().settlementCurrency())
						.put("price", amount(e.price())).put("executedVolume", amount(e.volume())));
		return trades;
	}

	String tradeReport() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TradeReport");
		ObjectNode header = header();
		header.fields().forEachRemaining(field -> xml.append(' ').append(field.getKey()).append("=\"").append(field.getValue().asText()).append('"'));
		xml.append(">\n");
		for (ObjectNode trade : tradeResults()) {
			xml.append("\t<Trade");
			trade.fields().forEachRemaining(field -> {
				if (!header.has(field.getKey()))
					xml.append(' ').append(field.getKey()).append("=\"").append(field.getValue().asText()).append('"');
			});
			xml.append("/>\n");
		}
		return xml.append("</TradeReport>\n").toString();
	}

	ObjectNode header() {
		return ExchangeStandIn.JSON.createObjectNode().put("auctionSessionId", session.id).put("auctionName", session.auctionName)
				.put("auctionSessionStatus", session.status).put("auctionSessionDateTime", session.schedule.get("auctionSessionDateTime"));
	}

	long sequence(Execution e) {
		return Duration.between(session.deliveryStart, ZonedDateTime.parse(e.start())).toMinutes() / Integer.parseInt(e.order().duration()) + 1;
	}

	static boolean inIntervals(JsonNode index, long sequence) {
		for (JsonNode interval : index.get("periodSequenceIntervals"))
			if (interval.get("start").asLong() <= sequence && sequence <= interval.get("end").asLong())
				return true;
		return false;
	}

	static Map<String, List<Execution>> byPeriod(List<Execution> executions) {
		return executions.stream().collect(groupingBy(Execution::start, LinkedHashMap::new, toList()));
	}

	static double volumeAt(JsonNode points, double price) {
		List<JsonNode> sorted = stream(points).sorted(Comparator.comparingDouble(point -> point.get("price").asDouble())).toList();
		JsonNode below = sorted.get(0);
		for (JsonNode point : sorted) {
			double pointPrice = point.get("price").asDouble(), belowPrice = below.get("price").asDouble();
			if (pointPrice >= price)
				return pointPrice == belowPrice ? point.get("volume").asDouble()
						: below.get("volume").asDouble() + (point.get("volume").asDouble() - below.get("volume").asDouble()) * (price - belowPrice) / (pointPrice - belowPrice);
			below = point;
		}
		return below.get("volume").asDouble();
	}

	static double purchase(List<Execution> executions) {
		return executions.stream().mapToDouble(e -> Math.max(e.volume(), 0)).sum();
	}

	static double sale(List<Execution> executions) {
		return executions.stream().mapToDouble(e -> Math.max(-e.volume(), 0)).sum();
	}

	static double clearedVolume(List<Execution> executions) {
		return Math.max(purchase(executions), sale(executions));
	}

	static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	static String amount(double value) {
		return BigDecimal.valueOf(round(value)).stripTrailingZeros().toPlainString();
	}

	static Stream<JsonNode> stream(JsonNode array) {
		return StreamSupport.stream(array.spliterator(), false);
	}
}
