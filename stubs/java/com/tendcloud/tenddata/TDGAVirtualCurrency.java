/*
 * Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is logged
 * under the tag "TalkingData" with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.i("TalkingData", "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
				+ " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TalkingData", "onChargeSuccess " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.i("TalkingData", "onReward " + virtualCurrencyAmount + " " + reason);
	}
}
