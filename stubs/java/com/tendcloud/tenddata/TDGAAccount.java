/*
 * Stand-in for the TalkingData game analytics SDK: nothing is sent anywhere; each call is logged
 * under the tag "TalkingData" with its values.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private final String mAccountId;

	/**
	 * Has no constants here, so null is the only value a caller can pass, while the TalkingData
	 * SDK's enum lists account kinds.
	 */
	public enum AccountType {
	}

	public enum Gender {
	}

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.i("TalkingData", mAccountId + " setAccountType " + type);
	}

	public void setAccountName(String name) {
		Log.i("TalkingData", mAccountId + " setAccountName " + name);
	}

	public void setLevel(int level) {
		Log.i("TalkingData", mAccountId + " setLevel " + level);
	}

	public void setGameServer(String gameServer) {
		Log.i("TalkingData", mAccountId + " setGameServer " + gameServer);
	}
}
