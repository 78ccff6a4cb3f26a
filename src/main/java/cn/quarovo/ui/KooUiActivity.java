/*
 * Hosts the game: it loads the native library, records the device's IMEI and carrier on create,
 * and forwards lifecycle calls and activity results to MarketLogic. Static fields make the
 * activity reachable from native calls, so alertMessage and the pay result methods work only after
 * onCreate has set sAppContext. A pay result is reported by first calling setBpid with the point,
 * then onSuccess or onFail. These tell native code 1 or 0 for that point and show the message.
 */
package cn.quarovo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.quarovo.Operate.paid_name;
import cn.quarovo.android.NumberDialog;
import cn.quarovo.market.MarketLogic;

import com.quarovo.pay.utils.KooPaySysInfo;

/**
 * The game's activity: the game's native library calls into MarketLogic and NumberDialog and is
 * called back through the native methods below.
 */
public class KooUiActivity extends Activity {
	private static final String TAG = KooUiActivity.class.getSimpleName();
	public static Context sAppContext = null;
	public static String mIMEI = null;
	///运营商: ChinaMobile, ChinaUnicom or another
	public static String mMNO = null;
	private static String sBpid = null;
	public NumberDialog mNumberDialog = null;

	static {
		// The static block loads the library before any native method below can be called.
		System.loadLibrary("game");
	}

	public static native void NativeBillingPointCB(String point, int result);

	public static native void NativeGetNumberCallBack(String number);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAppContext = this;
		mIMEI = KooPaySysInfo.getIMEI(this);
		mMNO = KooPaySysInfo.getISP(this);
		Log.v(TAG, "IMEI=" + mIMEI + " MNO=" + mMNO);
		mNumberDialog = new NumberDialog(this);
		MarketLogic.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MarketLogic.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// MarketLogic pauses before the activity's own onPause, and onDestroy likewise tears
		// MarketLogic down before calling super.
		MarketLogic.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MarketLogic.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MarketLogic.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a message to the player; may be called from any thread.
	 */
	public static void alertMessage(final String msg) {
		// The cast needs sAppContext to be the activity stored in onCreate; before onCreate it is
		// null and the call cannot run.
		final Activity activity = (Activity) sAppContext;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(msg)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	public static void setBpid(String bpid) {
		sBpid = bpid;
	}

	public void onSuccess(String msg) {
		// Reports 1 for the last point given to setBpid; onFail reports 0 in the same way.
		NativeBillingPointCB(sBpid, 1);
		alertPayResult(msg);
	}

	public void onFail(String msg) {
		NativeBillingPointCB(sBpid, 0);
		alertPayResult(msg);
	}

	/** The message after the point's item name, or alone where paid_name has no name for the point. */
	private static void alertPayResult(String msg) {
		String name = paid_name.pay_name.get(sBpid);
		alertMessage(name == null ? msg : name + msg);
	}
}
