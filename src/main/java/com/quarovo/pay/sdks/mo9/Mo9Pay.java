/*
 * Pays a charge item through the MktPayment activity. The constructor builds a signed gateway URL
 * once from the Mo9Cfg settings and the item. pay launches the activity with that URL under a
 * fresh request code, and onActivityResult matches that code and reports the outcome to the
 * PayListener. Because the URL is built at construction, its invoice timestamp is fixed per
 * instance and reused by every pay call.
 */
package com.quarovo.pay.sdks.mo9;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.Mo9Cfg;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.sdks.IPay;
import com.quarovo.pay.utils.CommonFun;
import com.quarovo.pay.utils.KLog;
import com.quarovo.pay.utils.KooPaySysInfo;
import com.mokredit.payment.Md5Encrypt;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Mo9Pay extends IPay {
	private MktPluginSetting mPluginSetting = null;
	/**
	 * Holds the request code of the last launch. onActivityResult ignores results that carry any
	 * other code.
	 */
	private int mRequestCode = 0;
	private static final String INTENT_EXTRA_DATA = "mokredit_android";
	
	//接收处理数据的URL地址
	private String mServerUrl = "http://payback.example/payback/mo9";

	private static final String TAG =Mo9Pay.class.getSimpleName();
	
	public Mo9Pay(Context context, ChargingCfg.ChargingItem ci,	PayListener listener) {
		super(context, ci, listener);
		String url = loadPaymentURL();
		mPluginSetting = new MktPluginSetting(url);
	}

	@Override
	public void pay() {
		Intent payIntent = new Intent();
		payIntent.setClass(mContext, MktPayment.class);
		
		payIntent.putExtra(INTENT_EXTRA_DATA, mPluginSetting);
		try {
			// The cast throws if the context is not an Activity, and the catch then reports a
			// failure to the listener.
			Activity context = (Activity)mContext;
			Date curTime = new Date();
			// The millisecond time truncated to an int can be negative, and -(x+1) makes it
			// non-negative without overflow. For example, -1 becomes 0 and Integer.MIN_VALUE
			// becomes Integer.MAX_VALUE. This matters because startActivityForResult only returns
			// results for codes of 0 or more.
			mRequestCode = (int) curTime.getTime();
			if (mRequestCode < 0) {
				mRequestCode = -(mRequestCode+1);
			}
			context.startActivityForResult(payIntent, mRequestCode );
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage());
			mPayListener.onPayFailed(mChargingItem.mID, "Mo9 acitvity not find");
		}
	}

	private String loadPaymentURL() {
		Map<String , String > payParams = new HashMap<String, String>(); 
		Mo9Cfg mo9Cfg = OpCfg.Instance().mMo9Cfg;
		payParams.put("pay_to_email", mo9Cfg.mPayToEmail);
		payParams.put("app_id", mo9Cfg.mAppID );
		payParams.put("version", "2.1");
		payParams.put("notify_url", mServerUrl);
		payParams.put("invoice", System.currentTimeMillis()+"");
		payParams.put("payer_id", ""+KooPaySysInfo.getIMEI(mContext));
		payParams.put("lc", "CN");
		payParams.put("amount", ""+mChargingItem.mMoney);
		payParams.put("currency", "CNY");
		payParams.put("item_name", OpCfg.Instance().mGameName);
		String orderInfo = CommonFun.formatOrderInfo(mContext, "", mChargingItem.mID);
		payParams.put("extra_param", orderInfo );
		String privateKey = mo9Cfg.mPrivateKey;
		// The signature covers only the parameters put before this line, so any parameter added
		// afterwards goes unsigned.
		String sign = Md5Encrypt.sign(payParams, privateKey);
		payParams.put("sign", sign);
		StringBuffer queryStr=new StringBuffer();
		Set<String> keys=payParams.keySet();
		// Each value is URL-encoded as UTF-8. The pairs follow HashMap iteration order, not
		// insertion order.
		for(String key:keys){
			String value=null;
			try {
				value = URLEncoder.encode(payParams.get(key),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				KLog.e(TAG, e.getMessage());
				mPayListener.onPayFailed(mChargingItem.mID, "Mo9 acitvity not find");
			}
			queryStr.append("&"+key+"="+value);
		}
		return "https://www.mo9.com.cn/gateway/mobile.shtml?m=mobile&"+ queryStr;
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Results with other request codes are ignored. A matched result calls the listener once,
		// either as success or as failure.
		if ( mRequestCode == requestCode ) {
			// 10 is the plugin's success result code
			if (resultCode == 10) {                            
				mPayListener.onPaySucess(mChargingItem.mID, "ok");
			} else {  
				mPayListener.onPayFailed(mChargingItem.mID, "Mo9 pay error");
			}
		}
	}
	

}
