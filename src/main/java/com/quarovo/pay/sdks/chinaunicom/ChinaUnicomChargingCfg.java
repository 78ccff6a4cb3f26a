/*
 * Reads and writes a list of charge items, each an id, an integer amount, a content text and a
 * charging code, to and from a JSON array under the key "ChinaUnicomChargingCfg" in a parent
 * object. It also looks items up by id. load replaces the list, and save rebuilds the array using
 * the same field names. The lookup only sees what the last load or a direct edit of the public
 * list put there.
 */
package com.quarovo.pay.sdks.chinaunicom;

import android.annotation.SuppressLint;
import android.util.Log;

import com.quarovo.pay.logic.CfgSerialize;
import com.quarovo.pay.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "ParserError", "ParserError", "ParserError" })
public class ChinaUnicomChargingCfg implements CfgSerialize {
	private final static String ID = "id";
	private final static String MONEY = "money";
	private final static String CONTENT = "content";
	private final static String CHINAUNICOMCHARGING = "ChinaUnicomCharging";
	private final static String CHARGING_CFG = "ChinaUnicomChargingCfg";
	
	private final static String TAG = ChinaUnicomChargingCfg.class.getSimpleName();
	
	public List<ChinaUnicomItem> mChinaUnicoms = new ArrayList<ChinaUnicomItem>();
	@Override
	public void load(JSONObject parentNode) {
		try {
			// A missing key throws before clear, which leaves the old list in place. A failure
			// inside the loop keeps the items already added and skips the rest, including the size
			// log.
			JSONArray chargingCfgNodes = parentNode.getJSONArray(CHARGING_CFG);
			mChinaUnicoms.clear();
			int count = chargingCfgNodes.length();
			for ( int i = 0; i < count; i++ ) {
				JSONObject chargineNode = (JSONObject) chargingCfgNodes.get(i);
				ChinaUnicomItem ci = new ChinaUnicomItem();
				ci.mID = chargineNode.getString(ID);
				String strMoney = chargineNode.getString(MONEY);
				// The amount is stored as a decimal string and must parse as an int, so "100"
				// gives 100 and "1e2" aborts the load.
				ci.mMoney = Integer.parseInt(strMoney);
				ci.mContent = chargineNode.getString(CONTENT);
				ci.mChinaUnicomCharging = chargineNode.getString(CHINAUNICOMCHARGING);
				mChinaUnicoms.add(ci);
			}
			Log.v("load2222", "mChinaUnicoms="+mChinaUnicoms.size());
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	
	public ChinaUnicomItem findChinaUnicomItemByID( String id ) {
		ChinaUnicomItem ci = null;
		KLog.e("ChinaMobileItem","mChinaUnicoms="+mChinaUnicoms.size());
		for (ChinaUnicomItem item : mChinaUnicoms) {
			// The first matching id wins. A null argument never matches and yields null.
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
			int count = mChinaUnicoms.size();
			for ( int i = 0; i < count; i++ ) {
				ChinaUnicomItem ci = mChinaUnicoms.get(i);
				JSONObject chargineNode = new JSONObject();
				chargineNode.put(ID, ci.mID);
				chargineNode.put(MONEY, "" + ci.mMoney);
				chargineNode.put(CONTENT, ci.mContent);
				chargineNode.put(CHINAUNICOMCHARGING, ci.mChinaUnicomCharging);
				chargingCfgNodes.put(chargineNode);
			}
			parentNode.put(CHARGING_CFG, chargingCfgNodes);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		} 
	}
	public class ChinaUnicomItem {
		public String mID;
		public int mMoney;
		public String mContent;
		public String mChinaUnicomCharging;
	}
}
