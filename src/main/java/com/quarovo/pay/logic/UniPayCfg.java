/*
 * Reads and writes the Unicom pay app id, cp code and cp id under the "uniPayCfg" object of the
 * config node.
 */
package com.quarovo.pay.logic;

import com.quarovo.pay.utils.KLog;

import org.json.JSONObject;

/**
 * The game's China Unicom pay account; the game name comes from the manifest (OpCfg sets it).
 */
public class UniPayCfg implements CfgSerialize {
	private final static String UNIPAY_CFG = "uniPayCfg";
	private final static String APP_ID = "appID";
	private final static String CP_CODE = "cpCode";
	private final static String CP_ID = "cpId";
	private final static String TAG = UniPayCfg.class.getSimpleName();
	public String mAppID = null;
	public String mCpCode = null;
	public String mCpId = null;
	public String mGameName = null;
	@Override
	public void load(JSONObject parentNode) {
		try {
			// A missing node leaves the fields unchanged. A missing key stops the load, with the
			// earlier fields already replaced.
			JSONObject node = parentNode.getJSONObject(UNIPAY_CFG);
			mAppID = node.getString(APP_ID);
			mCpCode = node.getString(CP_CODE);
			mCpId = node.getString(CP_ID);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	@Override
	public void save(JSONObject parentNode) {
		try {
			// Only the three server fields are written; mGameName is never read or saved here.
			JSONObject node = new JSONObject();
			node.put(APP_ID, mAppID);
			node.put(CP_CODE, mCpCode);
			node.put(CP_ID, mCpId);
			parentNode.put(UNIPAY_CFG, node);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
}
