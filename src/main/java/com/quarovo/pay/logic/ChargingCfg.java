/*
 * Maps charging point ids to prices, read from and written to the "ChargingCfg" array of the
 * config node; the pay SDKs look items up by id.
 */
package com.quarovo.pay.logic;

import com.quarovo.pay.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Charging points of the pay dialog's SDKs (SMS, Alipay, mo9).
 */
public class ChargingCfg implements CfgSerialize {
	private final static String ID = "id";
	private final static String MONEY = "money";
	private final static String CHARGING_CFG = "ChargingCfg";
	private final static String TAG = ChargingCfg.class.getSimpleName();
	public List<ChargingItem> mChargingItems = new ArrayList<ChargingItem>();
	@Override
	public void load(JSONObject parentNode) {
		try {
			JSONArray chargingCfgNodes = parentNode.getJSONArray(CHARGING_CFG);
			// The list is cleared only after the array is found, so a missing array keeps the old
			// list. A bad entry stops the loop, leaving only the entries before it.
			mChargingItems.clear();
			int count = chargingCfgNodes.length();
			for ( int i = 0; i < count; i++ ) {
				JSONObject chargineNode = (JSONObject) chargingCfgNodes.get(i);
				ChargingItem ci = new ChargingItem();
				ci.mID = chargineNode.getString(ID);
				// money is a decimal string parsed to int, so "6" gives 6; a non-numeric value
				// throws and ends the load.
				ci.mMoney = Integer.parseInt(chargineNode.getString(MONEY));
				mChargingItems.add(ci);
			}
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	/**
	 * A linear search that returns the first item whose id equals the argument, or null if none
	 * does. Items with a null id never match.
	 */
	public ChargingItem findChargingItemByID( String id ) {
		for (ChargingItem item : mChargingItems) {
			if ( null != item.mID && item.mID.equals(id) ) {
				return item;
			}
		}
		return null;
	}
	@Override
	public void save(JSONObject parentNode) {
		try {
			JSONArray chargingCfgNodes = new JSONArray();
			for (ChargingItem ci : mChargingItems) {
				JSONObject chargineNode = new JSONObject();
				chargineNode.put(ID, ci.mID);
				// Written back as a string so that load's parseInt can read it: 6 is saved as "6".
				chargineNode.put(MONEY, "" + ci.mMoney);
				chargingCfgNodes.put(chargineNode);
			}
			parentNode.put(CHARGING_CFG, chargingCfgNodes);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	/**
	 * An inner class, so each new item belongs to a ChargingCfg instance. mMoney is the price that
	 * PayDlg shows and KooAlipay sends as total_fee.
	 */
	public class ChargingItem {
		public String mID;
		public int mMoney;
	}
}
