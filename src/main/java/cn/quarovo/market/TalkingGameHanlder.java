/*
 * Wraps the TalkingData game analytics SDK in methods that log each call and forward it unchanged.
 * setAccount stores the account object in a static field. The account setters for type, name,
 * level and server act only while that field is non-null, so they do nothing until setAccount has
 * run; MarketLogic.init calls it right after init. The remaining methods pass item, mission,
 * currency and custom events straight to the SDK classes.
 */
package cn.quarovo.market;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class TalkingGameHanlder {
	/**
	 * Shared by all callers; it is null until setAccount runs, and each later setAccount call
	 * replaces it.
	 */
	private static TDGAAccount account;

	public static void init(Context context, String game_app_id,
			String partner_id) {
		TalkingDataGA.init(context, game_app_id, partner_id);

	}

	public static void onResume(Activity page) {
		TalkingDataGA.onResume(page);
	}

	public static void onPause(Activity page) {
		TalkingDataGA.onPause(page);
	}

	public static void setAccount(String accoutName) {
		Log.v("michelle", "setAccount accountId" + accoutName);
		account = TDGAAccount.setAccount(accoutName);
	}

	/**
	 * Unlike most of the other setters, this is an instance method, so calling it needs an object
	 * of this class.
	 */
	public void setAccountType(TDGAAccount.AccountType accountType) {
		Log.v("michelle", "setAccountType  ccountType");
		if (account != null) {
			account.setAccountType(accountType);
		}

	}

	public static void setAccountName(String accountName) {
		Log.v("michelle", "setAccountName accountName" + accountName);
		if (account != null) {
			account.setAccountName(accountName);
		}

	}

	/**
	 * Ignored before setAccount; MarketLogic.operator reaches this with command index 7.
	 */
	public static void setLevel(int level) {
		Log.v("michelle", "setLevel");
		if (account != null) {
			account.setLevel(level);
		}

	}

	public void setGender(TDGAAccount.Gender gender) {
		Log.v("michelle", "setGender");
		// 客户端未集成
	}

	public static void setAge(int age) {
		Log.v("michelle", "setAge");
		// 客户端未集成
	}

	public static void setGameServer(String gameServer) {
		Log.v("michelle", "setGameServer");
		if (account != null) {
			account.setGameServer(gameServer);
		}

	}

	// 现金
	public static void onChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		// Passes the arguments in the same order; MarketLogic.operator builds them from command
		// index 8, where any missing field skips the call entirely.
		Log.v("michelle", "onChargeRequest");
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount,
				currencyType, virtualCurrencyAmount, paymentType);
	}

	// 现金
	public static void onChargeSuccess(String orderId) {
		Log.v("michelle", "onChargeSuccess orderId" + orderId);
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	// 获取
	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.v("michelle", "onReward");
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}

	// 购买 item道具名 itemNumber数量 priceInVirtualCurrency价格
	public static void onPurchase(String item, int itemNumber,
			double priceInVirtualCurrency) {
		Log.v("michelle", "onPurchase");
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	// 使用 item道具名 itemNumber 道具个数
	public static void onUse(String item, int itemNumber) {
		Log.v("michelle", "onUse");
		TDGAItem.onUse(item, itemNumber);
	}

	// 游戏关卡开始
	public static void onBegin(String missionId) {
		Log.v("michelle", "onBegin");
		TDGAMission.onBegin(missionId);

	}

	// 游戏关卡完成

	public static void onCompleted(String missionId) {
		Log.v("michelle", "onCompleted");
		TDGAMission.onCompleted(missionId);
	}

	// 游戏关卡失败
	public static void onFailed(String missionId, String cause) {
		Log.v("michelle", "onFailed");
		TDGAMission.onFailed(missionId, cause);
	}

	// 自定义事件
	/*
	 * eventId 自定义事件的id。 paramMap 描述此事件的参数。
	 */
	public static void onEvent(String eventId, Map<String, Object> paramMap) {
		// paramMap can arrive null or partly filled from MarketLogic.operator when its parse
		// failed, and it is passed on as it is.
		Log.v("michelle", "onEvent");
		TalkingDataGA.onEvent(eventId, paramMap);
	}

}
