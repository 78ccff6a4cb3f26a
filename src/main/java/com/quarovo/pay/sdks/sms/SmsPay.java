/*
 * Pays by sending one SMS, then waits for the system's sent broadcast to report the outcome. A
 * static receiver, registered by onSdkCrate and removed by onSdkDestroy, hands the broadcast to
 * the pay held in sCurPay. So only one SMS pay is pending at a time, and the receiver must be
 * registered before pay runs.
 */
package com.quarovo.pay.sdks.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.logic.SmsCfg;
import com.quarovo.pay.sdks.IPay;
import com.quarovo.pay.utils.CommonFun;
import com.quarovo.pay.utils.KLog;

/**
 * Pays by one SMS to the first channel in SmsCfg that has sends left.
 */
public class SmsPay extends IPay {
	private static final String TAG = SmsPay.class.getSimpleName();
	private static final String ACTION_SMS_SENT = "com.quarovo.pay.SMS_SENT";
	/**
	 * Cleared by the receiver before dispatch, so a second broadcast finds nothing to report.
	 */
	private static SmsPay sCurPay = null;
	private SmsCfg.ChannelListItem mChannel = null;

	private static final BroadcastReceiver sSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SmsPay pay = sCurPay;
			sCurPay = null;
			if (pay != null) {
				// RESULT_OK is the result code SmsManager gives when the message left the device;
				// any other code fails the pay.
				pay.onSent(context, getResultCode() == Activity.RESULT_OK);
			}
		}
	};

	public SmsPay(Context context, ChargingCfg.ChargingItem ci, PayListener listener) {
		super(context, ci, listener);
	}

	public static void onSdkCrate(Context context) {
		context.registerReceiver(sSentReceiver, new IntentFilter(ACTION_SMS_SENT));
	}

	public static void onSdkDestroy(Context context) {
		context.unregisterReceiver(sSentReceiver);
	}

	@Override
	public void pay() {
		for (SmsCfg.ChannelListItem cli : OpCfg.Instance().mSmsCfg.mChannelLists) {
			// The first channel with sends left wins: leftNum values 0 and 3 pick the second
			// channel.
			if (cli.mLeftNum > 0) {
				mChannel = cli;
				break;
			}
		}
		if (mChannel == null) {
			mPayListener.onPayFailed(mChargingItem.mID, "no sms channel left");
			return;
		}
		// Stored before sending so that the broadcast finds this pay.
		sCurPay = this;
		// The channel's command is followed by the order info, tagged with the channel's passID.
		String text = mChannel.mCmd + CommonFun.formatOrderInfo(mContext, mChannel.mPassID, mChargingItem.mID);
		// Request code 0 and no extras, so every pay shares this broadcast and sCurPay decides
		// which pay it reaches.
		PendingIntent sent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_SMS_SENT), 0);
		KLog.v(TAG, "send " + text + " to " + mChannel.mPort);
		SmsManager.getDefault().sendTextMessage(mChannel.mPort, null, text, sent, null);
	}

	private void onSent(Context context, boolean isSent) {
		if (isSent) {
			// Counted down only on a confirmed send, then saved so the count persists.
			mChannel.mLeftNum--;
			OpCfg.Instance().saveLocal(context);
			mPayListener.onPaySucess(mChargingItem.mID, "ok");
		} else {
			mPayListener.onPayFailed(mChargingItem.mID, "sms send failed");
		}
	}
}
