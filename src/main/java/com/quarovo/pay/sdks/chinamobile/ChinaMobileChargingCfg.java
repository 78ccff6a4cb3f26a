/*
 * Reads and writes a list of charge items, each an id, an integer amount and a charging code, to
 * and from a JSON array under the key "ChinaMobileChargingCfg" in a parent object. It also looks
 * items up by id. load replaces the in-memory list and save rebuilds the array from it. The amount
 * is held as an int but stored as a decimal string, so a save followed by a load gives back the
 * same items.
 */
package com.quarovo.pay.sdks.chinamobile;

import com.quarovo.pay.logic.CfgSerialize;
import com.quarovo.pay.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChinaMobileChargingCfg implements CfgSerialize{
	private final static String ID = "id";
	private final static String MONEY = "money";
	private final static String CHINAMOBILECHARGING = "ChinaMobileCharging";
	private final static String CHARGING_CFG = "ChinaMobileChargingCfg";
	private final static String TAG = ChinaMobileChargingCfg.class.getSimpleName();
	public List<ChinaMobileItem> mChinaMobiles = new ArrayList<ChinaMobileItem>();
	@Override
	public void load(JSONObject parentNode) {
		// If the array key is missing, getJSONArray throws before clear runs, so the previous list
		// survives. A bad entry later in the array stops the loop and keeps only the items added
		// before it.
		try {
			JSONArray chargingCfgNodes = parentNode.getJSONArray(CHARGING_CFG);
			mChinaMobiles.clear();
			int count = chargingCfgNodes.length();
			for ( int i = 0; i < count; i++ ) {
				JSONObject chargineNode = (JSONObject) chargingCfgNodes.get(i);
				ChinaMobileItem ci = new ChinaMobileItem();
				ci.mID = chargineNode.getString(ID);
				String strMoney = chargineNode.getString(MONEY);
				// A non-numeric amount throws here: "5" becomes 5, but "5.0" fails and ends the
				// load.
				ci.mMoney = Integer.parseInt(strMoney);
				ci.mChinaMobileCharging = chargineNode.getString(CHINAMOBILECHARGING);
				mChinaMobiles.add(ci);
			}
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
		
	}
	/**
	 * Returns the first item whose id equals the argument. It returns null when none matches or
	 * the argument is null, and items with a null id are skipped.
	 */
	public ChinaMobileItem findChinaMobileItemByID( String id ) {
		ChinaMobileItem ci = null;
		
		for (ChinaMobileItem item : mChinaMobiles) {
			if ( null != item.mID && item.mID.equals(id) ) {
				ci = item;
				break;
			}
		} 
		return ci;
	}
	@Override
	public void save(JSONObject parentNode) {
		try {
			JSONArray chargingCfgNodes = new JSONArray();
			int count = mChinaMobiles.size();
			for ( int i = 0; i < count; i++ ) {
				ChinaMobileItem ci = mChinaMobiles.get(i);
				JSONObject chargineNode = new JSONObject();
				chargineNode.put(ID, ci.mID);
				chargineNode.put(MONEY, "" + ci.mMoney);
				chargineNode.put(CHINAMOBILECHARGING, ci.mChinaMobileCharging);
				chargingCfgNodes.put(chargineNode);
			}
			parentNode.put(CHARGING_CFG, chargingCfgNodes);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		} 
	}
	public class ChinaMobileItem {
		public String mID;
		public int mMoney;
		public String mChinaMobileCharging;
	}

}
