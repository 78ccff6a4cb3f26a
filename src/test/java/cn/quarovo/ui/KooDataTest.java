/*
 * Checks that a pay record the data server could not receive is kept in the form2Pay table and
 * sent again on later starts, and that a POST which cannot connect reports failure once. The first
 * test points koodata.url at a closed port for the first start only. It then restarts the app
 * twice: with the server answering status 0 the row stays, and with status 1 it is removed.
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import cn.quarovo.market.MarketLogic;

import com.quarovo.koodata.common.DatabaseOperate;
import com.quarovo.pay.net.HttpAsyn;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import server.StubServer;

public class KooDataTest extends AppSetup {

	/**
	 * Reads the ids straight from SQLite. Try-with-resources closes the cursor first and then
	 * DatabaseOperate.
	 */
	private List<String> storedPayIds() {
		List<String> ids = new ArrayList<String>();
		try (DatabaseOperate store = new DatabaseOperate(activity);
				Cursor cursor = store.getSQLiteDatabase().rawQuery("select id from form2Pay", null)) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
		}
		return ids;
	}

	/** An address on this machine where nothing listens. */
	private static String closedUrl() throws Exception {
		// Port 0 lets the system pick a free port. The socket closes on return, so nothing listens
		// there and a connection to it is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + closed.getLocalPort() + "/koodata";
		}
	}

	@Test
	public void aFailedRecordIsStoredAndSentAgainAtEachStartUntilTheServerTakesIt() throws Exception {
		// Saved and restored in finally, because StubServer.start() only sets this property on its
		// first run and later tests need the server's address.
		String dataUrl = System.getProperty("koodata.url");
		System.setProperty("koodata.url", closedUrl());
		try {
			start("46003");
			// 4999 is not a point in the config, so the purchase fails at once, and its failure
			// record is what gets stored.
			MarketLogic.getInstance().marketLogic("4999");
			waitFor(() -> storedPayIds().size() == 1);
		} finally {
			System.setProperty("koodata.url", dataUrl);
		}
		String id = storedPayIds().get(0);

		// With status 0 the resent record is not taken, so the row stays and the next start sends
		// it again.
		StubServer.dataAnswer = "{\"status\":\"0\"}";
		start("46003");
		// isDelay 1 marks a record sent again from the table; the login record carries 0 (see
		// StartTest).
		waitFor(() -> record("isDelay", "1", "id", id, "pointInfo", "4999", "payResult", "0") != null);

		StubServer.records.clear();
		StubServer.dataAnswer = "{\"status\":\"1\"}";
		start("46003");
		waitFor(() -> record("isDelay", "1", "id", id) != null);
		waitFor(() -> storedPayIds().isEmpty());
		// Since records were cleared, exactly one 4999 record means the row was sent once more,
		// then dropped and not sent again.
		assertEquals(1, StubServer.records.stream().filter(r -> r.contains("\"pointInfo\":\"4999\"")).count());
	}

	@Test
	public void aPostThatCannotConnectFailsOnce() throws Exception {
		AtomicInteger failures = new AtomicInteger();
		// start() runs the request on its own thread and join() waits for it to end, so the count
		// is final when it is checked.
		HttpAsyn http = new HttpAsyn(closedUrl(), HttpAsyn.METHOD_TYPE_POST, new HttpAsyn.HttpListener() {

			@Override
			public void onSucess(String aUrl, String aResult) {
			}

			@Override
			public void onFailed(String aUrl, int aStatus, String aResult) {
				failures.incrementAndGet();
			}
		});
		http.start();
		http.join();
		assertEquals(1, failures.get());
	}
}
