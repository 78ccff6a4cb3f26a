/*
 * Stand-in for the Alipay SDK, written from KooAlipay's call: no payment service is reached.
 * Every pay answers unpaid (status 6001) unless a test has called setPaid(true).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.util.Log;

public class AliPay {
	private static boolean sPaid = false;
	private final Activity mActivity;

	public AliPay(Activity activity) {
		mActivity = activity;
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** Returns "resultStatus=CODE;result=ORDER". */
	public String pay(String orderInfo) {
		Log.i("AliPay", mActivity.getPackageName() + " pays " + orderInfo);
		return "resultStatus=" + (sPaid ? "9000" : "6001") + ";result=" + orderInfo;
	}
}
