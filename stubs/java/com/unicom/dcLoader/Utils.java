/*
 * Stand-in for China Unicom's pay SDK: no billing service is reached. Every pay answers unpaid
 * (flag 2) unless a test has called setPaid(true); 9 is paid.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final Utils sInstance = new Utils();
	private static boolean sPaid = false;

	public interface UnipayPayResultListener {
		public void PayResult(String payCode, int flag, String error);
	}

	public static Utils getInstances() {
		return sInstance;
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company, String phone,
			String gameName, String uid, UnipayPayResultListener listener) {
		Log.i("Unipay", "init " + appId + " " + cpCode + " " + cpId + " " + gameName);
	}

	/**
	 * Empty here, so these settings are dropped, while China Unicom's SDK keeps them for later
	 * pays.
	 */
	public void setBaseInfo(Context context, boolean otherPays, boolean online, String url) {
	}

	public void pay(Context context, String payCode, String vacCode, String content, String money,
			String orderNo, UnipayPayResultListener listener) {
		Log.i("Unipay", "pay " + payCode + " " + content + " " + money + " " + orderNo);
		listener.PayResult(payCode, sPaid ? 9 : 2, sPaid ? "" : "unpaid");
	}
}
