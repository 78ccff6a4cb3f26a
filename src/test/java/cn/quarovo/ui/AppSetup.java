/*
 * Base class for the Robolectric tests. Before each test it makes sure StubServer runs, clears its
 * records and sends System.out into a buffer, so whatever the app prints can be read back with
 * gameHeard(). After each test it puts System.out back and resets the static paid flags and the
 * data server's answer, which would otherwise leak into later tests. start() sets the IMEI, IMSI
 * and SIM operator on the shadow TelephonyManager before it builds KooUiActivity, so the app reads
 * these values during setup.
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.alipay.android.app.sdk.AliPay;
import com.quarovo.pay.logic.OpCfg;
import com.mokredit.payment.MktPayment;
import com.unicom.dcLoader.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/**
 * Starts the app as its host does, on a phone whose SIM the test picks, with the stand-in servers
 * behind the app's settings; the game's part is played by calling what the game calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSetup {
	/**
	 * Fixed so that tests can find it in the SMS body and in the login record.
	 */
	protected static final String IMEI = "860000000000001";
	/** What the game was told: the native stand-in prints each callback through System.out. */
	private final ByteArrayOutputStream mGameOut = new ByteArrayOutputStream();
	/**
	 * The real System.out, kept so that restore() and Launcher can still print to the terminal.
	 */
	protected PrintStream console;
	/**
	 * Null until start() runs; savedConfig() and the tests reach the app's files and results
	 * through it.
	 */
	protected KooUiActivity activity;

	@Before
	public void startServers() throws Exception {
		// Does nothing when the server already runs, so records from the previous test are still
		// there and must be cleared next.
		StubServer.start();
		StubServer.records.clear();
		console = System.out;
		// With autoflush on, each println is pushed into mGameOut at once, so gameHeard() sees it
		// without a flush.
		System.setOut(new PrintStream(mGameOut, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(console);
		// These flags and dataAnswer are static, so a value one test changes would otherwise hold
		// for every later test.
		GameInterface.setPaid(false);
		Utils.setPaid(false);
		AliPay.setPaid(false);
		MktPayment.setPaid(false);
		StubServer.dataAnswer = "{\"status\":\"1\"}";
	}

	/** Starts KooUiActivity and waits until Login has kept the config that the server served. */
	protected KooUiActivity start(String simOperator) {
		// setup() drives the activity through create, start and resume, so the phone's values must
		// be in place before it is called.
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		shadowOf(telephony).setSubscriberId("460030000000001");
		shadowOf(telephony).setSimOperator(simOperator);
		activity = Robolectric.buildActivity(KooUiActivity.class).setup().get();
		// Polls the saved file until the served version appears, which shows the login's config
		// download has been stored; after ten seconds the test fails.
		waitFor(() -> "1.1".equals(savedConfig().mProtocolVersion));
		return activity;
	}

	/** The config that the app keeps in its files; the server serves version 1.1, the asset 1.0. */
	protected OpCfg savedConfig() {
		// A fresh OpCfg loaded from the activity's files rather than OpCfg.Instance(), so tests
		// can compare what was stored with what is held in memory.
		OpCfg cfg = new OpCfg();
		cfg.loadLocal(activity);
		return cfg;
	}

	protected static String lastAlert() {
		// Reads the newest alert, which may be one shown earlier; valueOf turns a null message
		// into "null".
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The first record that the data server received with these values. */
	protected static JSONObject record(String... namesAndValues) {
		// Records are read in arrival order. The list is copy-on-write, so the server thread can
		// add to it while this loop iterates.
		for (String text : StubServer.records) {
			try {
				JSONObject record = new JSONObject(text);
				boolean matches = true;
				// The arguments come as name, value pairs, and every pair must match. For example,
				// record("pointInfo", "4999", "payResult", "0") only matches a record holding both
				// values. optString gives "" for an absent name, so a pair whose value is "" also
				// matches records that lack that name. With no pairs, the first record is
				// returned.
				for (int i = 0; i < namesAndValues.length; i += 2) {
					matches &= namesAndValues[i + 1].equals(record.optString(namesAndValues[i]));
				}
				if (matches) {
					return record;
				}
			} catch (JSONException e) {
				// A record that is not valid JSON fails the test at once instead of being skipped.
				throw new AssertionError(text, e);
			}
		}
		// Null when nothing matches yet; callers poll this through waitFor.
		return null;
	}

	protected String gameHeard() {
		return mGameOut.toString(StandardCharsets.UTF_8);
	}

	/** Runs the main looper until done holds, for up to ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		// idle() runs work posted to the main thread. The sleep lets background threads, such as
		// HTTP calls, move on between checks.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Checked only after done, so a condition that already holds still returns past the
			// deadline. The limit is about 500 polls of 20 ms each.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
