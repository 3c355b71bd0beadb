/*
 * Checks TeleReporter's report sending against ServerStandIn, which answers the Telegram Bot API's
 * sendMessage through a local proxy. Before each test a reporter is bound to a freshly built
 * MainActivity with token, chat, report text, user message and email set, and the server's
 * recorded messages are cleared. Network sends go through send(), which waits for a listener
 * result and drains the main looper. Each test asserts the exact list of listener outcomes and
 * what the server recorded.
 */
package fps.hamza.bgmi.gfxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import smith.lib.reports.ReporterListener;
import smith.lib.reports.TeleReporter;
import standin.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeleReporterTest {

	/**
	 * Each callback appends here with a fail: or success: prefix, so an exact-list assertion
	 * checks both the outcome and that it came only once.
	 */
	private final List<String> results = new ArrayList<>();
	private final ReporterListener listener = new ReporterListener() {
		@Override
		public void onFail(String message) {
			results.add("fail: " + message);
		}

		@Override
		public void onSuccess(String message) {
			results.add("success: " + message);
		}
	};
	private TeleReporter reporter;

	@Before
	public void setUp() throws Exception {
		ServerStandIn.start();
		// The server's thread adds to messages under this same lock; start() does nothing after
		// its first call, so without clearing, the list would keep earlier tests' messages.
		synchronized (ServerStandIn.messages) {
			ServerStandIn.messages.clear();
		}
		reporter = new TeleReporter(Robolectric.buildActivity(MainActivity.class).setup().get(), TeleReporter.ENGLISH);
		reporter.setBotToken("123456:ABC-token");
		reporter.setTargetChatId("@gametools_reports");
		reporter.setReportMessage("Restore failed on the Global version");
		reporter.setUserMessage("It said failed");
		reporter.setUserEmail("player@example.com");
	}

	private void send() {
		reporter.sendReport(listener);
		// The report completes on another thread. Waiting until results is non-empty, then 200 ms
		// more, gives a second, unwanted callback time to arrive, and idling runs what was posted
		// to the main thread, so the exact-list assertions catch double calls.
		Device.waitFor(() -> !results.isEmpty());
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aReportReachesTheBotApiAndSucceedsOnceWhenItIsAnswered() {
		send();
		assertEquals(List.of("success: Report sent successfully!"), results);
		assertEquals(1, ServerStandIn.messages.size());
		Map<String, String> message = ServerStandIn.messages.get(0);
		assertEquals("123456:ABC-token", message.get("token"));
		assertEquals("@gametools_reports", message.get("chat_id"));
		// Device Model is checked only as a label, since its value comes from the Robolectric
		// device.
		for (String part : new String[] {"Restore failed on the Global version", "Device Model: ", "App Used: Game Tools", "App Version: 1.0",
			"A message from the user:\nIt said failed", "User's Email:\nplayer@example.com"}) {
			assertTrue(part, message.get("text").contains(part));
		}
	}

	@Test
	public void aMissingTokenOrChatFailsWithItsOwnTextAndSendsNothing() {
		// There is no send() here: the test expects both failures in results as soon as sendReport
		// returns, before any network call, and nothing recorded by the server.
		reporter.setBotToken("");
		reporter.sendReport(listener);
		reporter.setBotToken("123456:ABC-token");
		reporter.setTargetChatId("");
		reporter.sendReport(listener);
		assertEquals(List.of("fail: No bot token was provided, please provide your bot's token first.",
			"fail: No target chat's username or id was provided, please provide target chat's username or id first."), results);
		assertTrue(ServerStandIn.messages.isEmpty());
	}

	@Test
	public void aSendThatCannotReachTheServerFailsOnly() {
		// The finally puts the JVM-wide server back online even if send() throws, so later tests
		// are not left offline.
		ServerStandIn.setOffline(true);
		try {
			send();
		} finally {
			ServerStandIn.setOffline(false);
		}
		assertEquals(List.of("fail: Unable to send report, maybe there's no internet connection."), results);
	}
}
