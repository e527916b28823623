/*
 * Drives the client end to end through its own buttons, in the order set by @Order, so each test
 * builds on what earlier ones leave: the login of test 2, the sample orders of test 9, and the
 * session order whose id test 11 keeps in sessionOrderId for tests 12 to 15. Clicks run on the
 * event thread through StandInClient, and the worker threads they start are joined with await.
 * Outcomes are read from the client's static lists, the boards' table cells, the Connection log
 * after a mark taken with logLength, and the dialog messages StandInClient collects. Test 16 waits
 * for session 1 to be published, and the results tests after it rely on that.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static test.StandInClient.answers;
import static test.StandInClient.await;
import static test.StandInClient.board;
import static test.StandInClient.buttons;
import static test.StandInClient.click;
import static test.StandInClient.dialogs;
import static test.StandInClient.logLength;
import static test.StandInClient.logSince;
import static test.StandInClient.order;
import static test.StandInClient.rowOf;
import static test.StandInClient.select;
import static test.StandInClient.waitUntil;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One test for each job of the client, in the order a user meets them, against the stand-in:
 * today's first session is published while they run and its results are fetched after.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

	/**
	 * The dialog text that each of the six results buttons must show before any session is
	 * published; test 3 counts the new dialogs equal to it, so its wording must match exactly.
	 */
	static final String NO_PUBLISHED_SESSION = "No auction session in PUBLISHED status could be found : action aborted.";
	/** Order id to auction session id, of the sample orders of submitSampleOrdersFromEitherBoard. */
	static final Map<String, String> sampleOrders = new HashMap<>();
	/** The order of submitAnOrderForTheSelectedSession. */
	static String sessionOrderId;

	@BeforeAll
	static void startStandInAndClient() throws Exception {
		StandInClient.start();
	}

	static Set<String> orderIds() {
		// Snapshot of the order ids held now, taken before a submit so the orders it adds can be
		// found by set difference.
		return Sample_MATS_API_Test_Client.linearOrdersList.list.stream().map(order -> order.orderId).collect(Collectors.toSet());
	}

	static List<String> dialogsSince(int count) {
		// The messages of the dialogs shown after a count taken from dialogs.size() before a
		// click.
		return dialogs.subList(count, dialogs.size());
	}

	/** Whether the Requests / Responses tab lists a request for that path. */
	static boolean requested(String path) {
		// Column 8 of the Requests / Responses table holds the request path, and it is compared
		// whole, so the path must match exactly.
		GUI_Panel requests = board().request_response_GUI_Panel;
		for (int row = 0; row < requests.table.getRowCount(); row++)
			if (path.equals(requests.table.getValueAt(row, 8)))
				return true;
		return false;
	}

	/**
	 * Counts rows rather than finding the first one, so a test can assert that an order or result
	 * appears exactly once.
	 */
	static int rowsOf(GUI_Panel panel, String idInColumn1) {
		int rows = 0;
		for (int row = 0; row < panel.table.getRowCount(); row++)
			if (idInColumn1.equals(panel.table.getValueAt(row, 1)))
				rows++;
		return rows;
	}

	static AuctionSession session(String id) {
		// Reads the session as the client last received it, to check its current status.
		return Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo(id);
	}

	/**
	 * Runs before any click. The three windows are up, the connection fields hold the config
	 * values, and the password field masks its text.
	 */
	@Test
	@Order(1)
	void startOpensTheBoardsFilledFromTheConfigAndWritesTheLog() throws Exception {
		assertTrue(board().isShowing() && buttons().isShowing() && MATS_API_Globals.guiWindowTableCellDataDisplay.isShowing());
		assertEquals("trader1", board().textField_UserName.getText());
		assertEquals("https://localhost:8443", board().textField_URL_ETS_API_EndPoint.getText());
		assertEquals("http://localhost:8444", board().textField_URL_Push_API_EndPoint.getText());
		assertEquals("stubs/client-certificate.p12", board().textField_Certificate.getText());
		assertTrue(board().textField_Pwd instanceof JPasswordField && ((JPasswordField) board().textField_Pwd).echoCharIsSet());
		// Only the last Connection line is looked for, because the log file is opened in append
		// mode and may hold earlier runs' lines.
		String[] lines = board().textAreaConnection.getText().split("\n");
		assertTrue(Files.readString(Path.of("MATS API Log.txt")).contains(lines[lines.length - 1]));
	}

	/**
	 * The starting sequence logs in and loads every reference tab in one worker thread. The tab
	 * titles carry the row counts the stubs give, such as 144 delivery periods.
	 */
	@Test
	@Order(2)
	void logInAndStartInitLoadsEveryTab() throws Exception {
		click(board().buttonStartingSequence);
		await(board().tStart);
		assertEquals("LOGGED IN", board().textField_MATSLoginStatus.getText());
		// Push events arrive on their own thread, so the socket connection and both subscriptions
		// are polled for rather than asserted as soon as the worker ends.
		waitUntil("the push client is connected and subscribed", () -> {
			List<String> events = Sample_MATS_API_Test_Client.socketIO_NotificationsList.list.stream().map(n -> n.eventName).toList();
			return events.contains("[PUSH_CLIENT]: Socket connected : true") && events.contains("{\"subscribed\":\"orders\"}")
					&& events.contains("{\"subscribed\":\"auction_sessions\"}");
		});
		assertEquals("NORTHWIND_POWER", board().participants_GUI_Panel.table.getValueAt(0, 2));
		// indexOfTab matches the whole title, count included, so a wrong row count fails as a
		// missing tab; > 0 also keeps these titles off the first tab.
		for (String title : List.of("Portfolios (2)", "Trading Permissions (6)", "Auctions (2)", "Auction Sessions (4)", "Delivery Periods (144)",
				"Markets (2)", "Bidding Levels (4)"))
			assertTrue(board().tabbedPane.indexOfTab(title) > 0, title);
		// Only the expiry's presence is checked, not its value.
		assertFalse(board().textField_PwdExpiry.getText().isEmpty());
	}

	/**
	 * Runs while no session is published, so each results job must stop at its check with the same
	 * dialog. The workers are joined before the count, so every job has finished.
	 */
	@Test
	@Order(3)
	void resultsWithoutAPublishedSessionShowTheDialog() throws Exception {
		int seen = dialogs.size();
		click(buttons().btnRequestPublicMarketResults);
		click(buttons().btnRequestAggregatedResults);
		click(buttons().btnRequestLinearOrderResults);
		click(buttons().btnRequestBlockOrderResults);
		click(buttons().btnRequestTradeResults);
		click(buttons().btnRequestTradeReports);
		for (Thread worker : List.of(buttons().tGetMarketResults, buttons().tGetAggregatedResults, buttons().tGetLinearOrdersResults,
				buttons().tGetBlockOrdersResults, buttons().tGetTradeResults, buttons().tGetTradeReports))
			await(worker);
		assertEquals(6, dialogsSince(seen).stream().filter(NO_PUBLISHED_SESSION::equals).count());
	}

	@Test
	@Order(4)
	void logInWithAndWithoutKickout() throws Exception {
		// Login with kickout must replace the access token and make it the user token. Without
		// kickout a second login is refused as already logged in, and a wrong password is refused
		// too.
		String previousToken = Sample_MATS_API_Test_Client.accessToken;
		click(buttons().buttonLogin_Force_True_Click);
		assertNotEquals(previousToken, Sample_MATS_API_Test_Client.accessToken);
		assertEquals(Sample_MATS_API_Test_Client.accessToken, Sample_MATS_API_Test_Client.userToken);

		// The mark is the Connection text's length now, so logSince returns only what the next
		// click writes.
		int mark = logLength();
		click(buttons().buttonLogin_Force_False_Click);
		assertTrue(logSince(mark).contains("This user is already logged in."));

		String password = Sample_MATS_API_Test_Client.password;
		Sample_MATS_API_Test_Client.password = "wrong-password";
		mark = logLength();
		click(buttons().buttonLogin_Force_True_Click);
		// The password is put back right after the click and before any assertion, so a failing
		// check cannot leave the wrong password for later tests.
		Sample_MATS_API_Test_Client.password = password;
		assertTrue(logSince(mark).contains("Impossible to log in."));

		// the refused logins left the client without a user token: log in again
		click(buttons().buttonLogin_Force_True_Click);
		assertEquals(Sample_MATS_API_Test_Client.accessToken, Sample_MATS_API_Test_Client.userToken);
	}

	/**
	 * In the pattern, (?s) lets .* cross the log's line breaks. The expiry is matched only as a
	 * year 20xx followed by a dash, so any expiry date in that century passes.
	 */
	@Test
	@Order(5)
	void getUserInfoShowsEmailExpiryAndGroup() throws Exception {
		int mark = logLength();
		click(buttons().buttonGetUserInfo_Click);
		assertTrue(logSince(mark).matches("(?s).*User Info: username = trader1 : email = trader1@northwind.example password expiry = 20\\d\\d-.* user_group = TRADERS.*"));
	}

	/**
	 * After logout the old token is rejected with 401. The test logs in again at its end, because
	 * every later test needs a live session.
	 */
	@Test
	@Order(6)
	void logOutEndsTheSession() throws Exception {
		click(buttons().buttonLogoutClick);
		assertEquals("LOGGED OUT", board().textField_MATSLoginStatus.getText());
		int mark = logLength();
		click(buttons().buttonGetUserInfo_Click);
		assertTrue(logSince(mark).contains("failure: response code = 401"));

		click(buttons().buttonLogin_Force_True_Click);
		assertEquals("LOGGED IN", board().textField_MATSLoginStatus.getText());
	}

	/**
	 * A second fetch of the sessions must not append to the list loaded by the starting sequence:
	 * ids 1 to 4 appear once each, in order, and the tab title stays at 4.
	 */
	@Test
	@Order(7)
	void getAuctionSessionsShowsEachSessionOnce() throws Exception {
		click(buttons().buttonAuctionSessionsClick);
		assertEquals(List.of("1", "2", "3", "4"), Sample_MATS_API_Test_Client.auctionsSessionsList.list.stream().map(s -> s.id).toList());
		assertEquals("Auction Sessions (4)", board().tabbedPane.getTitleAt(MATS_API_Globals.AUCTION_SESSIONS_TAB_NB));
		// Row 3 is the fourth row, so id 4 there shows that no extra rows come before it.
		assertEquals("4", board().AuctionsSessions_GUI_Panel.table.getValueAt(3, 1));
	}

	/**
	 * The search puts the two DAY_AHEAD_B sessions in the top rows, by auction name in column 2,
	 * and the row after them is blank.
	 */
	@Test
	@Order(8)
	void searchShowsOnlyMatchingSessions() throws Exception {
		GUI_Panel sessions = board().AuctionsSessions_GUI_Panel;
		sessions.searchText.setText("DAY_AHEAD_B");
		click(sessions.searchButton);
		assertEquals(List.of("DAY_AHEAD_B", "DAY_AHEAD_B", ""), List.of(sessions.table.getValueAt(0, 2), sessions.table.getValueAt(1, 2), sessions.table.getValueAt(2, 2)));

		sessions.searchText.setText("");
		click(sessions.searchButton);
		// An empty search brings every session back; session 4 in row 3 shows it.
		assertEquals("4", sessions.table.getValueAt(3, 1));
	}

	/**
	 * Holds the line that AddLinearOrder prints before it stores a new order, so that the submit
	 * and the fetch started by the order's push meet in the merge of that order.
	 */
	static class NewOrderLineHeld extends PrintStream {
		/**
		 * The number of threads currently paused in or printing the held line. The test waits for
		 * it to fall to zero before it reads the orders.
		 */
		final AtomicInteger held = new AtomicInteger();

		NewOrderLineHeld(PrintStream out) {
			super(out, true);
		}

		@Override
		public void println(String line) {
			// Matched by prefix, so only the new-order line is slowed; every other line passes
			// straight through.
			boolean newOrder = line.startsWith("Adding linear Order");
			if (newOrder) {
				held.incrementAndGet();
				try {
					// The 300 ms pause widens the gap between the print and the store, so a submit
					// and a push-driven fetch of the same order overlap in the merge. The test
					// then checks that each order still has a single row.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// Restores the interrupt flag, so the thread still sees the interrupt after
					// the print.
					Thread.currentThread().interrupt();
				}
			}
			super.println(line);
			// Decremented only after the line is printed, so held counts the threads still paused
			// or printing.
			if (newOrder)
				held.decrementAndGet();
		}
	}

	/**
	 * Each board's submit button sends the configured number of sample orders, so twice that many
	 * new orders are expected; with 3 per button that is 6. Each must be ACTIVE and in one row,
	 * and its session is kept in sampleOrders for test 10.
	 */
	@Test
	@Order(9)
	void submitSampleOrdersFromEitherBoard() throws Exception {
		Set<String> before = orderIds();
		int count = Integer.parseInt(Sample_MATS_API_Test_Client.nbLinearOrdersSubmittedByButton);
		PrintStream out = System.out;
		NewOrderLineHeld lines = new NewOrderLineHeld(out);
		// System.out is swapped only around the two submits and is put back in finally, so a
		// failure cannot leave every later print slowed.
		System.setOut(lines);
		try {
			click(buttons().btnRequestSubmitLinearOrders);
			await(buttons().tSubmitLinearOrders);
			click(board().linearOrders_GUI_Panel.btnRequestSubmitLinearOrders);
			await(board().linearOrders_GUI_Panel.tSubmitLinearOrders);
			// The pushes for the new orders start fetches after the submit workers end, so the
			// test also waits for their held prints to finish.
			waitUntil("the merges of the pushes' fetches end", () -> lines.held.get() == 0);
		} finally {
			System.setOut(out);
		}

		for (LinearOrder order : Sample_MATS_API_Test_Client.linearOrdersList.list)
			if (!before.contains(order.orderId)) {
				assertEquals("ACTIVE", order.status);
				assertTrue(rowOf(board().linearOrders_GUI_Panel, order.orderId) >= 0);
				sampleOrders.put(order.orderId, order.auctionSessionId);
			}
		assertEquals(2 * count, sampleOrders.size());
		for (String orderId : sampleOrders.keySet())
			assertEquals(1, rowsOf(board().linearOrders_GUI_Panel, orderId), orderId);
	}

	/**
	 * The retrieve keeps no order of a PUBLISHED session. Every sample order of a session that is
	 * still unpublished must be back in the list; session 1 may be published by now.
	 */
	@Test
	@Order(10)
	void getLinearOrdersOfTodayAndTomorrow() throws Exception {
		click(buttons().btnRetrievetLinearOrders);
		await(buttons().tGetLinearOrders);
		for (LinearOrder order : Sample_MATS_API_Test_Client.linearOrdersList.list)
			assertNotEquals("PUBLISHED", session(order.auctionSessionId).status);
		sampleOrders.forEach((orderId, sessionId) -> {
			if (!"PUBLISHED".equals(session(sessionId).status))
				assertNotNull(order(orderId), orderId);
		});
	}

	@Test
	@Order(11)
	void submitAnOrderForTheSelectedSession() throws Exception {
		GUI_Panel sessions = board().AuctionsSessions_GUI_Panel;
		// Clears any session selected earlier, so the first click reaches the no-selection branch.
		MATS_API_Globals.selectedAuctionSessionId = "";
		int seen = dialogs.size();
		click(sessions.btnAuctionSession_SubmitLinearOrder);
		assertTrue(dialogsSince(seen).contains("You must select an action session."));

		// a header dragged aside leaves the columns in place, and clicks on row numbers select the rows' sessions
		dragHeader(sessions.table, 2, 1);
		for (String sessionId : List.of("3", "4"))
			SwingUtilities.invokeAndWait(() -> sessions.table.changeSelection(rowOf(sessions, sessionId), 0, false, false));
		// Rows selected in turn leave only the last one, session 4, as the selected session.
		assertEquals("4", MATS_API_Globals.selectedAuctionSessionId);
		Set<String> before = orderIds();
		click(sessions.btnAuctionSession_SubmitLinearOrder);
		// The new order is found by set difference with the ids taken just before. The list is
		// read right after click, without joining any worker.
		List<LinearOrder> added = Sample_MATS_API_Test_Client.linearOrdersList.list.stream().filter(order -> !before.contains(order.orderId)).toList();
		assertEquals(1, added.size());
		LinearOrder order = added.get(0);
		assertEquals(List.of("4", "PTF_NW_2", "LEVEL_B1", "ACTIVE", "1"), List.of(order.auctionSessionId, order.portfolioName, order.biddingLevelName, order.status, order.version));
		// Kept for tests 12 to 15, which retrieve, modify, list the versions of and delete this
		// order.
		sessionOrderId = order.orderId;
	}

	/** Drags a column's header by the mouse onto another column's place, as a user reorders columns. */
	static void dragHeader(JTable table, int column, int toColumn) throws Exception {
		JTableHeader header = table.getTableHeader();
		// The press and release points are 5 px into each header cell, clear of the cell borders,
		// where a press would resize a column instead of moving it.
		int from = header.getHeaderRect(column).x + 5, to = header.getHeaderRect(toColumn).x + 5;
		// All events are dispatched on the event thread in press, drag, release order, as a real
		// mouse produces them.
		SwingUtilities.invokeAndWait(() -> {
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, from, 5, 1, false, MouseEvent.BUTTON1));
			// Moves one pixel at a time towards the target. signum gives the direction, the loop
			// stops exactly at to, and it is skipped when from equals to.
			for (int x = from; x != to; x += Integer.signum(to - from))
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1));
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, to, 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	@Order(12)
	void retrieveTheOrdersOfTheSelectedSession() throws Exception {
		// The list is emptied first, so every order found afterwards comes from this retrieve. All
		// of them must belong to session 4, which is still selected from test 11.
		Sample_MATS_API_Test_Client.linearOrdersList.list.clear();
		click(board().AuctionsSessions_GUI_Panel.btnAuctionSession_RetrieveLinearOrder);
		assertNotNull(order(sessionOrderId));
		for (LinearOrder order : Sample_MATS_API_Test_Client.linearOrdersList.list)
			assertEquals("4", order.auctionSessionId);
	}

	/**
	 * A selected id that is no longer in the list stops the job with a log line. Each real modify
	 * then gives a new version with a higher first volume: 2 with 11.1 from the panel's button,
	 * then 3 with 12.1 from the buttons board, on the same selected order.
	 */
	@Test
	@Order(13)
	void modifySelectedRaisesTheVolumeInANewVersion() throws Exception {
		GUI_Panel orders = board().linearOrders_GUI_Panel;
		// an order selected before the list was refreshed without it
		MATS_API_Globals.selectedLinearOrderId = "999999";
		int mark = logLength();
		click(orders.btnRequestModifySelectedLinearOrder);
		await(orders.tModifyLinearOrders);
		assertTrue(logSince(mark).contains("Linear order 999999 not found: action aborted."));

		select(orders, rowOf(orders, sessionOrderId));
		click(orders.btnRequestModifySelectedLinearOrder);
		await(orders.tModifyLinearOrders);
		assertEquals("2", order(sessionOrderId).version);
		// Doubles are compared within 1e-9, because decimals such as 11.1 are not exact in binary.
		assertEquals(11.1, order(sessionOrderId).curves.get(0).curvePoints.get(0).volume, 1e-9);

		click(buttons().btnRequestModifySelectedLinearOrders);
		await(buttons().tModifyLinearOrders);
		assertEquals("3", order(sessionOrderId).version);
		assertEquals(12.1, order(sessionOrderId).curves.get(0).curvePoints.get(0).volume, 1e-9);
	}

	@Test
	@Order(14)
	void allVersionsOfSelectedGoToTheConnectionLog() throws Exception {
		GUI_Panel orders = board().linearOrders_GUI_Panel;
		select(orders, rowOf(orders, sessionOrderId));
		int mark = logLength();
		click(orders.btnRequestAllVersionsSelectedLinearOrder);
		// Whitespace is stripped so that, for example, "version" : "2" and "version":"2" both
		// match the check below.
		String versions = logSince(mark).replaceAll("\\s", "");
		for (String version : List.of("1", "2", "3"))
			assertTrue(versions.contains("\"version\":\"" + version + "\""), version);
		// Checked over every dialog since start, not just those after this click.
		assertTrue(dialogs.contains("Please check the response in the Requests/Responses panel."));
	}

	/**
	 * With the selection cleared the delete stops at a dialog. With the order selected the status
	 * turns DELETED later, so it is polled; the table's column 8 must then show it too.
	 */
	@Test
	@Order(15)
	void deleteSelectedMarksTheOrderDeleted() throws Exception {
		GUI_Panel orders = board().linearOrders_GUI_Panel;
		MATS_API_Globals.selectedLinearOrderId = "";
		int seen = dialogs.size();
		click(orders.btnRequestDeleteSelectedLinearOrder);
		assertTrue(dialogsSince(seen).contains("You must select a linear order."));

		select(orders, rowOf(orders, sessionOrderId));
		click(orders.btnRequestDeleteSelectedLinearOrder);
		waitUntil("the order is marked DELETED", () -> "DELETED".equals(order(sessionOrderId).status));
		assertEquals("DELETED", orders.table.getValueAt(rowOf(orders, sessionOrderId), 8));
	}

	/**
	 * Waits up to the publication delay plus the usual timeout. A push must announce session 1 as
	 * PUBLISHED with FINAL results, and session 4's order must have produced create, modify and
	 * delete pushes from tests 11, 13 and 15. Market results for session 1 must also have been
	 * fetched on the push.
	 */
	@Test
	@Order(16)
	void pushNotificationsRefreshOrdersSessionsAndMarketResults() throws Exception {
		StandInClient.waitForPublication();
		List<SocketIO_Notification> notifications = Sample_MATS_API_Test_Client.socketIO_NotificationsList.list;
		assertTrue(notifications.stream().anyMatch(n -> "1".equals(n.auctionSessionId) && "PUBLISHED".equals(n.auctionSessionStatus) && "FINAL".equals(n.resultStatus)));
		for (String action : List.of("CREATE", "MODIFY", "DELETE"))
			assertTrue(notifications.stream().anyMatch(n -> "ORDERS".equals(n.module) && action.equals(n.action) && "4".equals(n.auctionSessionId)), action);
		waitUntil("the market results of the published session", () -> RESULTS_MarketResultsRespList.list.stream().anyMatch(r -> "1".equals(r.auctionSessionId)));
	}

	/**
	 * The fetch now finds session 1 published. A single row for it in the results panel shows that
	 * this fetch and the push-driven one left no duplicate.
	 */
	@Test
	@Order(17)
	void getPublicMarketResults() throws Exception {
		click(buttons().btnRequestPublicMarketResults);
		await(buttons().tGetMarketResults);
		assertTrue(RESULTS_MarketResultsRespList.list.stream()
				.anyMatch(r -> "1".equals(r.auctionSessionId) && "PUBLISHED".equals(r.auctionSessionStatus) && r.jsonMsg.contains("\"marketName\"")));
		GUI_Panel results = board().marketResults_GUI_Panel;
		assertEquals(1, rowsOf(results, "1"));
		assertEquals("PUBLISHED", results.table.getValueAt(rowOf(results, "1"), 3));
	}

	/**
	 * This results job and the next two are each checked by a field of the JSON body and by the
	 * exact request path listed for session 1.
	 */
	@Test
	@Order(18)
	void getAggregatedResults() throws Exception {
		click(buttons().btnRequestAggregatedResults);
		await(buttons().tGetAggregatedResults);
		assertTrue(Sample_MATS_API_Test_Client.aggregatedResultsRespList.list.stream()
				.anyMatch(r -> "1".equals(r.auctionSessionId) && r.jsonMsg.contains("\"biddingLevelName\"")));
		assertTrue(requested("/api/auction-sessions/1/aggregated-results"));
	}

	@Test
	@Order(19)
	void getLinearOrderResults() throws Exception {
		click(buttons().btnRequestLinearOrderResults);
		await(buttons().tGetLinearOrdersResults);
		assertTrue(Sample_MATS_API_Test_Client.linearOrdersResultsRespList.list.stream()
				.anyMatch(r -> "1".equals(r.auctionSessionId) && r.jsonMsg.contains("\"biddingLevelName\"")));
		assertTrue(requested("/api/auction-sessions/1/linear-order-results"));
	}

	@Test
	@Order(20)
	void getBlockOrderResults() throws Exception {
		click(buttons().btnRequestBlockOrderResults);
		await(buttons().tGetBlockOrdersResults);
		assertTrue(Sample_MATS_API_Test_Client.blockOrdersResultsRespList.list.stream()
				.anyMatch(r -> "1".equals(r.auctionSessionId) && r.jsonMsg.contains("\"biddingLevelName\"")));
		assertTrue(requested("/api/auction-sessions/1/block-order-results"));
	}

	/**
	 * Trade results are checked only by the _data key of their body.
	 */
	@Test
	@Order(21)
	void getTradeResults() throws Exception {
		click(buttons().btnRequestTradeResults);
		await(buttons().tGetTradeResults);
		assertTrue(RESULTS_TradeResultsRespList.list.stream().anyMatch(r -> "1".equals(r.auctionSessionId) && r.jsonMsg.contains("\"_data\"")));
	}

	/**
	 * The report must be XML with a TradeReport element. A second fetch of the same report must
	 * still leave one row for session 1.
	 */
	@Test
	@Order(22)
	void getTradeReports() throws Exception {
		click(buttons().btnRequestTradeReports);
		await(buttons().tGetTradeReports);
		assertTrue(Sample_MATS_API_Test_Client.tradeReportList.list.stream()
				.anyMatch(r -> "1".equals(r.auctionSessionId) && r.XML_TradeReportData.startsWith("<?xml") && r.XML_TradeReportData.contains("<TradeReport")));
		click(buttons().btnRequestTradeReports);
		await(buttons().tGetTradeReports);
		assertEquals(1, rowsOf(board().tradeReports_GUI_Panel, "1"));
	}

	/**
	 * Submits a fresh batch so there is an ACTIVE order to delete, then waits until every order of
	 * an OPEN session is DELETED. Orders of sessions that are not OPEN may keep their status.
	 */
	@Test
	@Order(23)
	void deleteAllDeletesTheOrdersOfOpenSessions() throws Exception {
		click(buttons().btnRequestSubmitLinearOrders);
		await(buttons().tSubmitLinearOrders);
		assertTrue(Sample_MATS_API_Test_Client.linearOrdersList.list.stream().anyMatch(order -> "ACTIVE".equals(order.status)));
		click(buttons().DeleteAllLinearOrders);
		await(buttons().tDeleteLinearOrders);
		waitUntil("every order of an open session is DELETED", () -> Sample_MATS_API_Test_Client.linearOrdersList.list.stream()
				.allMatch(order -> "DELETED".equals(order.status) || !"OPEN".equals(session(order.auctionSessionId).status)));
	}

	@Test
	@Order(24)
	void requestAResetEmail() throws Exception {
		int mark = logLength();
		click(board().btnGetEmailResetPwd);
		assertTrue(logSince(mark).contains("Response = If the user exists, a password reset email was sent"));
		assertTrue(StandInClient.standIn.resetTokens.containsValue("trader1"));
	}

	/**
	 * answers feeds the input dialogs in order. An empty token ends the first attempt, and the
	 * real token with an empty password ends the second. The five messages must appear in exactly
	 * that order, and the third attempt resets the password.
	 */
	@Test
	@Order(25)
	void resetThePasswordWithTheMailedToken() throws Exception {
		// Takes the first token the map yields; its keys are the tokens.
		String token = StandInClient.standIn.resetTokens.keySet().iterator().next();
		int seen = dialogs.size();
		answers.add("");
		click(board().btnResetPwdReq);
		answers.add(token);
		answers.add("");
		click(board().btnResetPwdReq);
		assertEquals(List.of("Enter the token you received by email.", "No token was entered.", "Enter the token you received by email.",
				"Enter your NEW password", "No password was entered. Your password has not been reset."), dialogsSince(seen));

		answers.add(token);
		answers.add("Reset-2027");
		int mark = logLength();
		click(board().btnResetPwdReq);
		assertTrue(logSince(mark).contains("Reset password successful"));
		// Proves the new password by logging in with it. The client keeps it, so later logins use
		// it.
		logInWith("Reset-2027");
	}

	/**
	 * An empty answer stops the change with a dialog. A real one logs the new expiry and is then
	 * used to log in.
	 */
	@Test
	@Order(26)
	void modifyThePasswordWhileLoggedIn() throws Exception {
		int seen = dialogs.size();
		answers.add("");
		click(board().btnModifyPwdReq);
		assertTrue(dialogsSince(seen).contains("No new password was entered. Your password was not modified."));

		answers.add("Modified&2028+");
		int mark = logLength();
		click(board().btnModifyPwdReq);
		assertTrue(logSince(mark).matches("(?s).*Your new pwd expiry is : 20\\d\\d-.*"));
		logInWith("Modified&2028+");
	}

	/** Logs in with the new password, as after updating the config file. */
	static void logInWith(String password) throws Exception {
		Sample_MATS_API_Test_Client.password = password;
		int mark = logLength();
		click(buttons().buttonLogin_Force_True_Click);
		assertTrue(logSince(mark).contains("You are now successfully logged in."));
	}

	/**
	 * The row after the participants request is taken as its response, whose column 10 holds the
	 * body. Selecting that cell must open the cell window with the same text.
	 */
	@Test
	@Order(27)
	void requestsAndResponsesAreListedAndACellOpens() throws Exception {
		GUI_Panel requests = board().request_response_GUI_Panel;
		int row = 0;
		while (!"/api/participants".equals(requests.table.getValueAt(row, 8)))
			row++;
		int participantsRequest = row;
		SwingUtilities.invokeAndWait(() -> requests.table.changeSelection(participantsRequest + 1, 10, false, false));
		String response = (String) requests.table.getValueAt(participantsRequest + 1, 10);
		assertTrue(response.contains("NORTHWIND_POWER"));
		assertEquals(response, MATS_API_Globals.guiWindowTableCellDataDisplay.textArea.getText());
		GUIWindow cell = MATS_API_Globals.guiWindowTableCellDataDisplay;
		assertTrue(cell.isShowing());
		// the text follows the window's size, and its last line can be scrolled to
		SwingUtilities.invokeAndWait(() -> {
			cell.setSize(cell.getWidth() + 100, cell.getHeight());
			cell.validate();
			cell.textArea.setText("line\n".repeat(1000) + "last line");
			cell.validate();
		});
		// After the resize the scroll pane must span the content pane's width. After 1001 lines,
		// the end of the text must lie within the area's height.
		assertEquals(cell.getContentPane().getWidth(), SwingUtilities.getAncestorOfClass(JScrollPane.class, cell.textArea).getWidth());
		assertTrue(cell.textArea.modelToView2D(cell.textArea.getDocument().getLength()).getMaxY() <= cell.textArea.getHeight());
		// The CSV that StandInClient deletes at start must be written again by the client, with
		// ';' separated fields including a sent GET request.
		assertTrue(Files.readString(Path.of("Requests Responses.csv")).contains(";REQUEST;GET;Sent;"));
	}
}
