/*
 * Each call fetches the TelephonyManager or Build values afresh, so nothing is cached between
 * calls. The SIM operator code picks one of three fixed labels.
 */
package com.quarovo.pay.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device and SIM facts that the pay library reports and chooses its SDK by.
 */
public class KooPaySysInfo {

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * "ChinaMobile" or "ChinaUnicom" by the SIM operator, "Other" for any other SIM.
	 */
	public static String getISP(Context context) {
		// getSimOperator gives the SIM's MCC+MNC code. Each literal is compared with equals on the
		// literal, so a null operator matches no branch and falls through to "Other", as does any
		// unlisted code such as the 46003 the tests use.
		String operator = getTelephony(context).getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return "ChinaMobile";
		}
		if ("46001".equals(operator) || "46006".equals(operator)) {
			return "ChinaUnicom";
		}
		return "Other";
	}

	public static String getIMEI(Context context) {
		// Needs the READ_PHONE_STATE permission, and gives null when the device has no ID to
		// report.
		return getTelephony(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return getTelephony(context).getSubscriberId();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSys() {
		return "android";
	}

	public static String getSysVer() {
		return Build.VERSION.RELEASE;
	}
}
