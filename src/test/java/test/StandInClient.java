package test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.ExchangeStandIn;

/**
 * Starts the exchange stand-in of stubs/ and the client, through its own main, once for all the
 * tests, and drives the client as a user does: clicks on the event thread, row selections, and
 * answers to its dialogs.
 */
final class StandInClient {

	static final long WAIT_SECONDS = 30;
	/** Today's first auction session is published this long after the stand-in starts. */
	static final long PUBLICATION_DELAY_SECONDS = 30;
	static ExchangeStandIn standIn;
	/** Texts typed into the next input dialogs; a message dialog is acknowledged. */
	static final Queue<String> answers = new ConcurrentLinkedQueue<>();
	/** The message of every dialog shown. */
	static final List<String> dialogs = new CopyOnWriteArrayList<>();

	static synchronized void start() throws Exception {
		if (standIn != null)
			return;
		// the client rewrites it on each request
		Files.deleteIfExists(Path.of("Requests Responses.csv"));
		// The ports match the endpoints in the client's config.
		standIn = new ExchangeStandIn(Path.of("stubs"), 8443, 8444, PUBLICATION_DELAY_SECONDS);
		Sample_MATS_API_Test_Client.main(new String[0]);
		// Daemon, so this endless loop does not keep the JVM alive after the tests.
		Thread dialogAnswers = new Thread(StandInClient::answerDialogs);
		dialogAnswers.setDaemon(true);
		dialogAnswers.start();
	}

	static void startLoggedIn() throws Exception {
		start();
		// Participants load in the starting sequence, so a filled list means the sequence has
		// already run.
		if (Sample_MATS_API_Test_Client.participantsList.list.isEmpty()) {
			click(board().buttonStartingSequence);
			await(board().tStart);
		}
	}

	static MATS_ControlBoard board() {
		return Sample_MATS_API_Test_Client.controlBoardFrame;
	}

	static MATS_ButtonsBoard buttons() {
		return Sample_MATS_API_Test_Client.buttonsBoardFrame;
	}

	/** Clicks on the event thread and returns once the button's handler has. */
	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Waits for the worker thread that a click started. */
	static void await(Thread worker) throws InterruptedException {
		// A bounded wait, so a stuck worker fails the test instead of hanging it.
		worker.join(WAIT_SECONDS * 1000);
		assertFalse(worker.isAlive(), "the worker thread is still running");
	}

	static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
		waitUntil(what, WAIT_SECONDS, condition);
	}

	static void waitUntil(String what, long seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting until " + what);
			Thread.sleep(100);
		}
	}

	static void waitForPublication() throws InterruptedException {
		waitUntil("today's first session is published", PUBLICATION_DELAY_SECONDS + WAIT_SECONDS, () -> {
			AuctionSession first = Sample_MATS_API_Test_Client.auctionsSessionsList.FindAuctionSessionInfo("1");
			return first != null && "PUBLISHED".equals(first.status);
		});
	}

	static int logLength() {
		return board().textAreaConnection.getDocument().getLength();
	}

	/** What the Connection log shows after the given length. */
	static String logSince(int length) {
		String text = board().textAreaConnection.getText();
		// If the log is now shorter than the mark, the whole text is returned.
		return text.length() >= length ? text.substring(length) : text;
	}

	/** Selects the cell in column 1 of the row, as a click on it does. */
	static void select(GUI_Panel panel, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.table.clearSelection();
			panel.table.changeSelection(row, 1, false, false);
		});
	}

	static int rowOf(GUI_Panel panel, String idInColumn1) {
		for (int row = 0; row < panel.table.getRowCount(); row++)
			if (idInColumn1.equals(panel.table.getValueAt(row, 1)))
				return row;
		return -1;
	}

	static LinearOrder order(String orderId) {
		return Sample_MATS_API_Test_Client.linearOrdersList.FindLinearOrder(orderId);
	}

	static void answerDialogs() {
		// Weak keys: a pane answered once is not answered again while it shows, and closed panes
		// drop out.
		Set<JOptionPane> answered = Collections.newSetFromMap(new WeakHashMap<>());
		try {
			while (true) {
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : Window.getWindows()) {
						JOptionPane pane = optionPane(window);
						if (pane != null && answered.add(pane)) {
							dialogs.add(String.valueOf(pane.getMessage()));
							if (pane.getWantsInput())
								pane.setInputValue(answers.poll());
							// Setting the value closes the dialog.
							pane.setValue(JOptionPane.OK_OPTION);
						}
					}
				});
				Thread.sleep(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static JOptionPane optionPane(Component component) {
		// Hidden panes are skipped.
		if (component instanceof JOptionPane && component.isShowing())
			return (JOptionPane) component;
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				JOptionPane pane = optionPane(child);
				if (pane != null)
					return pane;
			}
		return null;
	}
}
