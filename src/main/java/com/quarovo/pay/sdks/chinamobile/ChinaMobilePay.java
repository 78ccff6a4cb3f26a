/*
 * Wraps one charge item for the GameInterface billing SDK. onCreate initialises the SDK once with
 * an Activity, and pay starts billing with the item's charging code. The callback then reports the
 * outcome to the PayListener under the item's id.
 */
package com.quarovo.pay.sdks.chinamobile;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.quarovo.pay.PayListener;

public class ChinaMobilePay {

	protected Context mContext = null;
	protected ChinaMobileChargingCfg.ChinaMobileItem mChinaMobileItem = null;
	protected PayListener mPayListener = null;
	
	public ChinaMobilePay(Context context,ChinaMobileChargingCfg.ChinaMobileItem ci, PayListener listener) {
		mContext = context;
		mChinaMobileItem = ci;
		mPayListener = listener;
	}
	
	public static void onCreate(Activity context) {
		GameInterface.initializeApp(context);
	}
	
	public void pay() {
		GameInterface.doBilling(mContext, true, true, mChinaMobileItem.mChinaMobileCharging, this.billingCallback);
	}
	
	GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback(){
		public void onResult(int resultCode, String billingIndex, Object obj) {
			// Code 1 is passed on as success and codes 2 and 3 as failure. Any other code returns
			// without calling the listener.
			switch(resultCode){
			 case 1:
				 mPayListener.onPaySucess(mChinaMobileItem.mID, "ok");
				 break;				 
			 case 2:
				 mPayListener.onPayFailed(mChinaMobileItem.mID, "ChinaMobile pay error");
				 break;				 
			 case 3:
				 mPayListener.onPayFailed(mChinaMobileItem.mID, "ChinaMobile pay error");
				 break;				 
			 default:
				 break;
				 }
			}
		};
		
		
}
