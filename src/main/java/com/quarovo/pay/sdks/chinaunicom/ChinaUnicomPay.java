/*
 * Wraps one charge item for the Utils unipay SDK. onCreate initialises the SDK from the unipay
 * settings in OpCfg. pay builds an order number, sets the base info and submits the item's
 * charging code, content and amount. The result of each pay call comes back through a new
 * PayResultListener, which reports success or failure to the PayListener under the item's id. The
 * listener passed to init does nothing.
 */
package com.quarovo.pay.sdks.chinaunicom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.utils.KooPaySysInfo;
import com.unicom.dcLoader.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChinaUnicomPay {
	protected Context mContext = null;
	protected ChinaUnicomChargingCfg.ChinaUnicomItem mChinaUnicomItem = null;
	
	protected PayListener mPayListener = null;
	
	public ChinaUnicomPay(Context context, ChinaUnicomChargingCfg.ChinaUnicomItem ci, PayListener listener) {
		mContext = context;
		mChinaUnicomItem = ci;
		mPayListener = listener;
	}
	
	public static void onCreate(Activity context, OpCfg cfg ) {
		Utils.getInstances().init(context, cfg.mUniPayCfg.mAppID, cfg.mUniPayCfg.mCpCode, cfg.mUniPayCfg.mCpId,"Sample Games Ltd.","000 0000 000", cfg.mUniPayCfg.mGameName, "uid", new Utils.UnipayPayResultListener(){

			@Override
			public void PayResult(String Code, int ResultCode, String Flag) {
			}} );
		Log.e("123",
				"luch+//cfg.mUniPayCfg.mAppID=" + cfg.mUniPayCfg.mAppID + "/cfg.mUniPayCfg.mCpCode=" + cfg.mUniPayCfg.mCpCode
						+ "/cfg.mUniPayCfg.mCpId=" + cfg.mUniPayCfg.mCpId + "/cfg.mUniPayCfg.mGameName=" + cfg.mUniPayCfg.mGameName);
		
	}
	
	public void pay() {
		final SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
		// order number: IMEI followed by the current time
		String orderNo = KooPaySysInfo.getIMEI(this.mContext) + sdf.format(new Date());
		// The order number is the IMEI followed by a nine-digit HHmmssSSS time, and at most one
		// "0" is appended. A 14-digit IMEI gives 23 + 1 = 24 characters, while a 13-digit one ends
		// at 22 + 1 = 23.
		if (orderNo.length() < 24) {
			orderNo += "0";
		}
		Utils.getInstances().setBaseInfo(mContext, false, true, "");
		// The int amount is passed as its decimal string, so 100 is sent as "100".
		Utils.getInstances().pay(mContext, mChinaUnicomItem.mChinaUnicomCharging, "",mChinaUnicomItem.mContent, mChinaUnicomItem.mMoney+"", orderNo, new PayResultListener());
	
		
		Log.e("123",
				"luch+//mChinaUnicomItem.mChinaUnicomChargingD=" + mChinaUnicomItem.mChinaUnicomCharging + "/mChinaUnicomItem.mContent=" + mChinaUnicomItem.mContent
						+ "/mChinaUnicomItem.mMoney=" + mChinaUnicomItem.mMoney);
	}

	public class PayResultListener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String paycode, int flag, String error) {
			// 9 is the SDK's success flag
			if (flag == 9) {
				mPayListener.onPaySucess(mChinaUnicomItem.mID, "ok");
			} else {
				mPayListener.onPayFailed(mChinaUnicomItem.mID, "ChinaUnicom pay error");
			}
		}

	}
}
