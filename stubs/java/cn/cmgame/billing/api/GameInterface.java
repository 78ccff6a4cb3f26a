/*
 * Stand-in for China Mobile's game billing SDK: no billing service is reached. Every billing
 * answers unpaid (result 2) unless a test has called setPaid(true).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
	private static boolean sPaid = false;

	public interface IPayCallback {
		public void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/**
	 * Only logs here, while China Mobile's SDK sets itself up in this call.
	 */
	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity.getPackageName());
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex);
		callback.onResult(sPaid ? 1 : 2, billingIndex, null);
	}
}
