/*
 * Base of the pay SDK wrappers; it holds the context, the charging point and the listener that pay
 * reports to.
 */
package com.quarovo.pay.sdks;

import android.content.Context;
import android.content.Intent;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;

/**
 * One pay of one charging point through one SDK; the result goes to the listener.
 */
public abstract class IPay {
	protected Context mContext = null;
	protected ChargingCfg.ChargingItem mChargingItem = null;
	protected PayListener mPayListener = null;

	public IPay(Context context, ChargingCfg.ChargingItem ci, PayListener listener) {
		mContext = context;
		mChargingItem = ci;
		mPayListener = listener;
	}

	/**
	 * Subclasses report through mPayListener, either before returning, as ErrPay and KooAlipay do,
	 * or later from a callback, as SmsPay does.
	 */
	public abstract void pay();

	/**
	 * Results of SDKs that pay in an activity of their own.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
