/*
 * The game-facing payment entry point. The constructor reads the carrier from the device, loads
 * the local OpCfg and builds the KooData reporter from device and config fields. It also runs the
 * China Mobile or China Unicom SDK setup when that carrier is detected. pay() looks up the
 * charging item for an id in the carrier's config. Carrier items pay straight through that
 * carrier's SDK; any other carrier opens a PayDlg where the user picks an SDK. Every outcome
 * passes through ImpPayListener, which closes the dialog, reports the payment to KooData and then
 * calls the game's listener. The host activity is expected to forward onCreate, onActivityResult
 * and onDestroy.
 */
package com.quarovo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarovo.koodata.KooData;
import com.quarovo.koodata.bean.BaseBean;
import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.Login;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.logic.SmsCfg;
import com.quarovo.pay.sdks.IPay;
import com.quarovo.pay.sdks.PayFactory;
import com.quarovo.pay.sdks.chinamobile.ChinaMobileChargingCfg;
import com.quarovo.pay.sdks.chinamobile.ChinaMobilePay;
import com.quarovo.pay.sdks.chinaunicom.ChinaUnicomChargingCfg;
import com.quarovo.pay.sdks.chinaunicom.ChinaUnicomPay;
import com.quarovo.pay.ui.PayDlg;
import com.quarovo.pay.utils.KLog;
import com.quarovo.pay.utils.KooPaySysInfo;

public class KooPay {

	private static final String TAG = KooPay.class.getSimpleName();
	private Context mContext = null;
	private Login mLogin = null;
	private PayFactory mPayFactory = null;
	private KooData mKooData = null;
	private IPay mCurPay = null;
	private PayDlg mCurDlg = null;
	/**
	 * The constructor overwrites this with the detected carrier. Any value other than
	 * "ChinaMobile" or "ChinaUnicom" takes the dialog path in pay().
	 */
	private String mChargingType = "KooPay";//支付类型

	public KooPay(Activity context) {
		mChargingType = KooPaySysInfo.getISP(context);//获取支付类型


		mContext = context;
		mLogin = new Login(mContext);
		mPayFactory = new PayFactory(mContext);
		// loadLocal has to run before BaseBean is built, because the BaseBean reads the game id,
		// game version and channel id from cfg.
		OpCfg cfg = OpCfg.Instance();
		cfg.loadLocal(mContext);
		BaseBean baseBean = new BaseBean(
				cfg.mGameID,
				cfg.mGameVersion,
				KooPaySysInfo.getModel(),
				KooPaySysInfo.getIMEI(context),
				KooPaySysInfo.getSys(),
				KooPaySysInfo.getSysVer(),
				cfg.mChannelID,
				KooPaySysInfo.getIMSI(context));
		mKooData = new KooData(mContext, baseBean);

		// Only the SDK for the detected carrier is set up. The China Unicom setup also gets the
		// loaded config.
		if ("ChinaMobile".equals(mChargingType)) {
			ChinaMobilePay.onCreate(context);
		}
		if ("ChinaUnicom".equals(mChargingType)) {
			ChinaUnicomPay.onCreate(context, cfg);
		}
	}

	public void pay(final String id, final PayListener listener) {
		if ("ChinaMobile".equals(mChargingType)) {
			ChinaMobileChargingCfg.ChinaMobileItem ci = OpCfg.Instance().mChinaMobileChargingCfg.findChinaMobileItemByID(id);//通过id查找中移动计费点
			if (ci == null) {//判断计费点是否存在
				// An unknown id is reported as a failure with money "0". The SDK stays
				// PAYTYPE_ERR, so KooData records the payment as "koopay1.1" with method "null".
				ImpPayListener impListener = new ImpPayListener(listener, "0");//实现监听器
				KLog.e(TAG, id + " can't find Charging by id ");
				impListener.onPayFailed(id, " can't find Charging by id ");
			} else {
				ImpPayListener impListener = new ImpPayListener(listener,(ci.mMoney + ""));//实现监听器
				ChinaMobilePay cMobilePay = new ChinaMobilePay(mContext, ci, impListener);//初始化中移动请求
				// The SDK is set before pay() is called, so the callbacks report method "sms" and
				// the carrier name instead of the PAYTYPE_ERR defaults.
				impListener.setPaySdk(PayFactory.PaySdk.PAYTYPE_CHINAMOBILE);
				cMobilePay.pay();

			}

		} else if ("ChinaUnicom".equals(mChargingType)) {
			ChinaUnicomChargingCfg.ChinaUnicomItem ci = OpCfg.Instance().mChinaUnicomChargingCfg.findChinaUnicomItemByID(id);//通过id查找计费点
			if (ci == null) {
				ImpPayListener impListener = new ImpPayListener(listener, "0");
				KLog.e(TAG, id + " can't find Charging by id ");
				impListener.onPayFailed(id, " can't find Charging by id ");
			} else {
				ImpPayListener impListener = new ImpPayListener(listener,(ci.mMoney + ""));//实现监听类
				ChinaUnicomPay chinaUnicomPay = new ChinaUnicomPay(mContext, ci, impListener);
				impListener.setPaySdk(PayFactory.PaySdk.PAYTYPE_CHINAUNICOM);
				chinaUnicomPay.pay();
			}
		} else {
			// Declared final because the dialog's SelectListener reads ci later, when the user
			// makes a choice.
			final ChargingCfg.ChargingItem ci = OpCfg.Instance().mChargingCfg.findChargingItemByID(id);

			if (ci == null) {
				ImpPayListener impListener = new ImpPayListener(listener, "0");
				KLog.e(TAG, id + " can't find Charging by id ");
				impListener.onPayFailed(id, " can't find Charging by id ");
			} else {
				KLog.v(TAG, "pay money" + ci.mMoney);
				PayDlg.SelectListener sel = new PayDlg.SelectListener() {

					@Override
					public void onSelect(PayFactory.PaySdk sdk) {
						ImpPayListener impListener = new ImpPayListener(listener, (ci.mMoney + ""));
						// This is the only place mCurPay is set, so onActivityResult forwards only
						// for SDKs chosen in the dialog, not for direct carrier payments.
						mCurPay = mPayFactory.create(sdk, ci, impListener);
						impListener.setPaySdk(sdk);
						mCurPay.pay();
					}
				};

				// The dialog is kept in a field so that ImpPayListener can close it once the
				// payment finishes.
				mCurDlg = new PayDlg(mContext, sel, ci);
				mCurDlg.show();
			}
		}
	}

	/**
	 * Builds a string of "passID*leftNum-" entries, one per SMS channel. For example, channels (a,
	 * 3) and (b, 0) give "a*3-b*0-". An empty list gives "". The string is sent with the login
	 * report before Login and PayFactory are started.
	 */
	public void onCreate() {
		String channelList = "";
		for (SmsCfg.ChannelListItem cli : OpCfg.Instance().mSmsCfg.mChannelLists) {
			channelList += (cli.mPassID + "*"
					+ cli.mLeftNum + "-");
		}
		mKooData.gameLogin("koopay1.1", channelList, "sp");
		mLogin.onCreate();
		mPayFactory.onCreate();
	}

	public void onStart() {


	}

	public void onStop() {


	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is forwarded until a payment has been started through the dialog path.
		if (mCurPay != null) {
			mCurPay.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onDestroy() {
		mPayFactory.onDestroy();
	}

	/**
	 * Wraps the game's listener for a single payment. It holds the money as text and the SDK used,
	 * so the result can be reported to KooData before the game is told.
	 */
	private class ImpPayListener implements PayListener {

		private PayListener mOutPayListenfer = null;
		private String mMoney = null;

		/**
		 * Stays PAYTYPE_ERR unless setPaySdk is called. This happens when the charging item is
		 * missing.
		 */
		private PayFactory.PaySdk mSdk = PayFactory.PaySdk.PAYTYPE_ERR;

		public ImpPayListener(PayListener outListener, String money) {
			mOutPayListenfer = outListener;
			mMoney = money;
		}

		@Override
		public void onPaySucess(String id, String args) {
			if (mCurDlg != null) {
				mCurDlg.close();
			}
			// The third argument marks the outcome: "1" here for success and "0" in onPayFailed.
			mKooData.doPay(id, mMoney, "1", findPayUse(), findPayMethod());
			mOutPayListenfer.onPaySucess(id, args);
		}

		@Override
		public void onPayFailed(String id, String args) {
			if (mCurDlg != null) {
				mCurDlg.close();
			}
			mKooData.doPay(id, mMoney, "0", findPayUse(), findPayMethod());
			mOutPayListenfer.onPayFailed(id, args);
		}

		/**
		 * Only the two carrier SDKs report their own name. Every other SDK, PAYTYPE_ERR included,
		 * reports "koopay1.1".
		 */
		private String findPayUse() {
			String payUse = null;
			switch (mSdk) {
				case PAYTYPE_ERR:
					payUse = "koopay1.1";
					break;
				case PAYTYPE_KOOSMS:
					payUse = "koopay1.1";
					break;
				case PAYTYPE_ALIPY:
					payUse = "koopay1.1";
					break;
				case PAYTYPE_MO9:
					payUse = "koopay1.1";
					break;

				case PAYTYPE_CHINAMOBILE:
					payUse = "ChinaMobile";
					break;
				case PAYTYPE_CHINAUNICOM:
					payUse = "ChinaUnicom";
					break;
			}
			return payUse;
		}

		/**
		 * Maps the SDK to the payment method text. Both carrier SDKs map to "sms", and PAYTYPE_ERR
		 * maps to the string "null".
		 */
		private String findPayMethod() {
			String payMethod = null;
			switch (mSdk) {
				case PAYTYPE_ERR:
					payMethod = "null";
					break;
				case PAYTYPE_KOOSMS:
					payMethod = "sms";
					break;
				case PAYTYPE_ALIPY:
					payMethod = "alipay";
					break;
				case PAYTYPE_MO9:
					payMethod = "mo9";
					break;
				case PAYTYPE_CHINAMOBILE:
					payMethod = "sms";
					break;
				case PAYTYPE_CHINAUNICOM:
					payMethod = "sms";
					break;
			}
			return payMethod;
		}

		public void setPaySdk(PayFactory.PaySdk sdk) {
			mSdk = sdk;
		}
	}

}
