package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static test.StandInClient.board;
import static test.StandInClient.click;
import static test.StandInClient.logLength;
import static test.StandInClient.logSince;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, with their branches and error paths, against the stand-in. */
class RulesTest {

	@BeforeAll
	static void startLoggedIn() throws Exception {
		StandInClient.startLoggedIn();
	}

	/**
	 * Noon on the day that many days from today in the system zone, as ISO text with an offset.
	 * Noon keeps the time well inside the day; noonIn(1) is tomorrow at 12:00.
	 */
	static String noonIn(int days) {
		return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(LocalDate.now().plusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()));
	}

	/**
	 * A bare ACTIVE order in session 2 at LEVEL_A1; UpdateLinearOrder fills auctionName from the
	 * session. Only the id, portfolio and version vary.
	 */
	static LinearOrder order(String orderId, String portfolio, String version) {
		LinearOrder order = new LinearOrder();
		order.orderId = orderId;
		order.auctionSessionId = "2";
		order.portfolioName = portfolio;
		order.biddingLevelName = "LEVEL_A1";
		order.status = "ACTIVE";
		order.version = version;
		return order;
	}

	/**
	 * Today and tomorrow pass, while yesterday and the day after tomorrow are refused.
	 */
	@Test
	void onlySessionsOfTodayAndTomorrowAreActedOn() {
		assertTrue(MATS_API_Globals.DateIsTodayOrTomorrow(noonIn(0)));
		assertTrue(MATS_API_Globals.DateIsTodayOrTomorrow(noonIn(1)));
		assertFalse(MATS_API_Globals.DateIsTodayOrTomorrow(noonIn(-1)));
		assertFalse(MATS_API_Globals.DateIsTodayOrTomorrow(noonIn(2)));
	}

	/**
	 * Session 1 shows FINAL only once published, hence the wait. The search also matches the
	 * result status, and a search that matches nothing leaves row 0 blank.
	 */
	@Test
	void sessionSearchMatchesTheResultStatusAndCanMatchNothing() throws Exception {
		StandInClient.waitForPublication();
		GUI_Panel sessions = board().AuctionsSessions_GUI_Panel;
		sessions.searchText.setText("FINAL");
		click(sessions.searchButton);
		assertEquals(List.of("1", ""), List.of(sessions.table.getValueAt(0, 1), sessions.table.getValueAt(1, 1)));

		sessions.searchText.setText("no such session");
		click(sessions.searchButton);
		assertEquals("", sessions.table.getValueAt(0, 1));

		// a session that leaves the search's matches on a refresh leaves no row behind
		sessions.searchText.setText("OPEN");
		click(sessions.searchButton);
		AuctionSession second = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo("2");
		second.status = "CLOSED";
		Sample_MATS_API_Test_Client.auctionsSessionsList.updateGUITable(sessions);
		// Session 2 is CLOSED only for one table refresh under the OPEN search. It must leave no
		// row, with 3 and 4 moving up, and its status is put back at once.
		second.status = "OPEN";
		assertEquals(List.of("3", "4", ""), List.of(sessions.table.getValueAt(0, 1), sessions.table.getValueAt(1, 1), sessions.table.getValueAt(2, 1)));

		sessions.searchText.setText("");
		click(sessions.searchButton);
	}

	/**
	 * A new id is appended and gets its auction name from its session. A second update with the
	 * same id changes the stored object in place: the size holds, and FindLinearOrder returns the
	 * first instance, now at version 2.
	 */
	@Test
	void updateLinearOrderUpdatesAKnownIdInPlaceAndInsertsAnUnknownOne() {
		LinearOrdersList orders = Sample_MATS_API_Test_Client.linearOrdersList;
		int size = orders.list.size();
		LinearOrder inserted = order("rule-1", "PTF_RULE", "1");
		orders.UpdateLinearOrder(inserted);
		assertEquals(size + 1, orders.list.size());
		assertEquals("DAY_AHEAD_A", inserted.auctionName);

		orders.UpdateLinearOrder(order("rule-1", "PTF_RULE", "2"));
		assertEquals(size + 1, orders.list.size());
		assertSame(inserted, orders.FindLinearOrder("rule-1"));
		assertEquals("2", inserted.version);
	}

	/**
	 * Each call marks the first order, not yet DELETED, that matches the session, portfolio and
	 * level, and raises its version. The first call hits rule-2 only and the second rule-3; a
	 * third finds no live match and returns false.
	 */
	@Test
	void updateLinearOrderStatusMarksTheFirstLiveMatchOnly() {
		LinearOrdersList orders = Sample_MATS_API_Test_Client.linearOrdersList;
		LinearOrder first = order("rule-2", "PTF_STATUS", "1"), second = order("rule-3", "PTF_STATUS", "1");
		orders.UpdateLinearOrder(first);
		orders.UpdateLinearOrder(second);

		assertTrue(orders.UpdateLinearOrderStatus("2", "PTF_STATUS", "LEVEL_A1", "DELETED"));
		assertEquals(List.of("DELETED", "2", "ACTIVE", "1"), List.of(first.status, first.version, second.status, second.version));
		assertTrue(orders.UpdateLinearOrderStatus("2", "PTF_STATUS", "LEVEL_A1", "DELETED"));
		assertEquals("DELETED", second.status);
		assertFalse(orders.UpdateLinearOrderStatus("2", "PTF_STATUS", "LEVEL_A1", "DELETED"));
	}

	/**
	 * All periods of session 4 are removed, so the lookup must fetch them again. The whole set of
	 * 48 comes back, not just the one asked for.
	 */
	@Test
	void aDeliveryPeriodNotYetLoadedIsFetched() {
		DeliveryPeriodsList periods = Sample_MATS_API_Test_Client.deliveryPeriodsList;
		periods.list.removeIf(period -> period.auctionSessionId == 4);
		DeliveryPeriod period = periods.FindPeriodNbForAuctionSessionId("4", 2, "30");
		assertEquals(List.of(4, 2, "30"), List.of(period.auctionSessionId, period.sequenceNumber, period.duration));
		assertEquals(48, periods.list.stream().filter(next -> next.auctionSessionId == 4).count());
	}

	@Test
	void pushJsonThatIsNoNotificationArrayGivesNoNotifications() {
		// Truncated JSON and a single object instead of an array both give null instead of
		// throwing.
		assertNull(Sample_MATS_API_Test_Client.socketIO_NotificationsList.processEventNotification("[{\"notificationId\": "));
		assertNull(Sample_MATS_API_Test_Client.socketIO_NotificationsList.processEventNotification("{\"notificationId\": \"1\"}"));
	}

	@Test
	void refusedLoginsLeaveTheLiveSessionAndItsTokens() throws Exception {
		// A login without kickout while logged in gets 409 and no token, and a wrong password gets
		// 401. The client's access token stays and still answers a user info request. The password
		// is put back before any assertion.
		String accessToken = Sample_MATS_API_Test_Client.accessToken, password = Sample_MATS_API_Test_Client.password;
		Login_2FA alreadyLoggedIn = Login_2FA.login(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName,
				Sample_MATS_API_Test_Client.userName, password, Sample_MATS_API_Test_Client.clientCertificateName,
				Sample_MATS_API_Test_Client.clientCertificatePassword, false);
		Sample_MATS_API_Test_Client.password = "wrong-password";
		Login_2FA wrongPassword = Login_2FA.login(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName,
				Sample_MATS_API_Test_Client.userName, "wrong-password", Sample_MATS_API_Test_Client.clientCertificateName,
				Sample_MATS_API_Test_Client.clientCertificatePassword, true);
		Sample_MATS_API_Test_Client.password = password;

		assertEquals(List.of(409, 401), List.of(alreadyLoggedIn.http_reponseCode, wrongPassword.http_reponseCode));
		assertNull(alreadyLoggedIn.access_token);
		assertEquals(accessToken, Sample_MATS_API_Test_Client.accessToken);
		int mark = logLength();
		Login_2FA.getUserInfo(Sample_MATS_API_Test_Client.authentication_base_url, Sample_MATS_API_Test_Client.realmName, accessToken);
		assertTrue(logSince(mark).contains("User Info: username = trader1"));
	}

	@Test
	void ordersAreRefusedInAClosedSessionAndWithoutTradingPermission() throws Exception {
		// The wait makes session 1 published and so not open, and an order for it is refused with
		// 409 SESSION_NOT_OPEN. The order for session 2 with PTF_NW_2 and LEVEL_A2 is refused with
		// 403 NO_TRADING_PERMISSION. Neither adds an order.
		StandInClient.waitForPublication();
		int size = Sample_MATS_API_Test_Client.linearOrdersList.list.size();
		int mark = logLength();
		LinearOrderRequest.sendLinearOrder("1");
		LinearOrderRequest.SendLinearOrder(Sample_MATS_API_Test_Client.userName, "2", "PTF_NW_2", "LEVEL_A2", "60", "EUR", -500, 4000, null, false);
		String log = logSince(mark);
		assertTrue(log.contains("failure: response code = 409") && log.contains("SESSION_NOT_OPEN"));
		assertTrue(log.contains("failure: response code = 403") && log.contains("NO_TRADING_PERMISSION"));
		assertEquals(size, Sample_MATS_API_Test_Client.linearOrdersList.list.size());
	}

	@Test
	void noOrderIsSentForAnAuctionWithoutBiddingLevel() throws Exception {
		// The DAY_AHEAD_B levels are removed only for one send to session 4 and restored in
		// finally. The send must log the abort and add no order.
		List<BiddingLevel> levels = Sample_MATS_API_Test_Client.biddingLevelsList.list;
		List<BiddingLevel> auctionLevels = levels.stream().filter(level -> "DAY_AHEAD_B".equals(level.auctionName)).toList();
		levels.removeAll(auctionLevels);
		int size = Sample_MATS_API_Test_Client.linearOrdersList.list.size();
		int mark = logLength();
		try {
			LinearOrderRequest.sendLinearOrder("4");
		} finally {
			levels.addAll(auctionLevels);
		}
		assertTrue(logSince(mark).contains("No bidding level found for auction DAY_AHEAD_B: action aborted."));
		assertEquals(size, Sample_MATS_API_Test_Client.linearOrdersList.list.size());
	}
}
