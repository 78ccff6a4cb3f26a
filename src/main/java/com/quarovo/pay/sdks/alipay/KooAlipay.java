/*
 * Builds an Alipay order string from the charging point, hands it to the Alipay SDK and reports
 * the result before returning.
 */
package com.quarovo.pay.sdks.alipay;

import android.app.Activity;
import android.content.Context;

import com.alipay.android.app.sdk.AliPay;
import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.sdks.IPay;
import com.quarovo.pay.utils.CommonFun;
import com.quarovo.pay.utils.KLog;

/**
 * Pays through the Alipay SDK; its result status 9000 is success.
 */
public class KooAlipay extends IPay {
	private static final String TAG = KooAlipay.class.getSimpleName();
	private static final String RESULT_SUCCESS = "resultStatus=9000";

	public KooAlipay(Context context, ChargingCfg.ChargingItem ci, PayListener listener) {
		super(context, ci, listener);
	}

	@Override
	public void pay() {
		// For point p1 at 6 this gives out_trade_no=<channel>_<game>_<IMEI>_alipay_p1&total_fee=6.
		String orderInfo = "out_trade_no=" + CommonFun.formatOrderInfo(mContext, "alipay", mChargingItem.mID)
				+ "&total_fee=" + mChargingItem.mMoney;
		// mContext must be an Activity for this cast to succeed.
		String result = new AliPay((Activity) mContext).pay(orderInfo);
		KLog.v(TAG, "alipay result " + result);
		// The result is checked only by its prefix, and a null result counts as failure.
		if (result != null && result.startsWith(RESULT_SUCCESS)) {
			mPayListener.onPaySucess(mChargingItem.mID, "ok");
		} else {
			mPayListener.onPayFailed(mChargingItem.mID, "Alipay pay error");
		}
	}
}
