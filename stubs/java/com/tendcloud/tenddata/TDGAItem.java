/*
 * Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is logged
 * under the tag "TalkingData" with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.i("TalkingData", "onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int itemNumber) {
		Log.i("TalkingData", "onUse " + item + " " + itemNumber);
	}
}
