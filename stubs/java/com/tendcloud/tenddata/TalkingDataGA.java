/*
 * Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is logged
 * under the tag "TalkingData" with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class TalkingDataGA {

	/**
	 * The context is ignored here, while the TalkingData SDK needs it to start.
	 */
	public static void init(Context context, String appId, String partnerId) {
		Log.i("TalkingData", "init " + appId + " " + partnerId);
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingData", "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingData", "onPause " + activity.getLocalClassName());
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i("TalkingData", "onEvent " + eventId + " " + eventData);
	}
}
