/*
 * Thin wrappers over Android Log that turn a null message into the text "null".
 */
package com.quarovo.pay.utils;

import android.util.Log;

public class KLog {

	public static void v(String tag, String msg) {
		Log.v(tag, "" + msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
