/*
 * Reads and writes the mo9 payee, app id and key under the "mo9Cfg" object of the config node.
 */
package com.quarovo.pay.logic;

import com.quarovo.pay.utils.KLog;

import org.json.JSONObject;

/**
 * The game's mo9 merchant account.
 */
public class Mo9Cfg implements CfgSerialize {
	private final static String MO9_CFG = "mo9Cfg";
	private final static String PAY_TO_EMAIL = "payToEmail";
	private final static String APP_ID = "appID";
	private final static String PRIVATE_KEY = "privateKey";
	private final static String TAG = Mo9Cfg.class.getSimpleName();
	public String mPayToEmail = null;
	public String mAppID = null;
	public String mPrivateKey = null;
	@Override
	public void load(JSONObject parentNode) {
		try {
			// A missing node leaves all three fields as they were. A missing key stops the load,
			// with the fields before it already replaced.
			JSONObject node = parentNode.getJSONObject(MO9_CFG);
			mPayToEmail = node.getString(PAY_TO_EMAIL);
			mAppID = node.getString(APP_ID);
			mPrivateKey = node.getString(PRIVATE_KEY);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	@Override
	public void save(JSONObject parentNode) {
		try {
			// save always builds a fresh object, which replaces any earlier mo9Cfg node in the
			// parent.
			JSONObject node = new JSONObject();
			node.put(PAY_TO_EMAIL, mPayToEmail);
			node.put(APP_ID, mAppID);
			node.put(PRIVATE_KEY, mPrivateKey);
			parentNode.put(MO9_CFG, node);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
}
