/*
 * Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is logged
 * under the tag "TalkingData" with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

	public static void onBegin(String missionId) {
		Log.i("TalkingData", "onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.i("TalkingData", "onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		Log.i("TalkingData", "onFailed " + missionId + " " + cause);
	}
}
