/*
 * Receives Unicom payment results registered in MarketLogic.init and passes them to payCallback,
 * using alixBPID, the point recorded by the latest pay call.
 */
package cn.quarovo.market;

import android.util.Log;

import com.unicom.dcLoader.Utils;

public class PayResultListener implements Utils.UnipayPayResultListener{
	
	@Override
	public void PayResult( String payCode, int resultCode, String resultInfo) {
		Log.e("123", "luch_PayResult=11111111111111111111111");
		// Only resultCode 9 counts as success; every other code, including unknown ones, reports
		// failure.
		if (resultCode == 9) {// 成功
			MarketLogic.getInstance().log("=================成功");
			Log.v("michellle", "alixBPID");
			MarketLogic.getInstance().payCallback(MarketLogic.getInstance().alixBPID, 1, "支付成功");
			Log.v("michellle", "alixBPID55555555");
		} else {// 失败
			MarketLogic.getInstance().log("=================失败");
			MarketLogic.getInstance().payCallback(MarketLogic.getInstance().alixBPID, 0, "支付失败");
		}
	}
}
