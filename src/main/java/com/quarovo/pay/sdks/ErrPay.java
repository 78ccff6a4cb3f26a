/*
 * Fails every pay at once on the caller's thread, reporting the point id with "no pay sdk".
 */
package com.quarovo.pay.sdks;

import android.content.Context;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;

/**
 * Stands for a cancelled or unsupported choice: every pay fails.
 */
public class ErrPay extends IPay {

	public ErrPay(Context context, ChargingCfg.ChargingItem ci, PayListener listener) {
		super(context, ci, listener);
	}

	@Override
	public void pay() {
		mPayListener.onPayFailed(mChargingItem.mID, "no pay sdk");
	}
}
