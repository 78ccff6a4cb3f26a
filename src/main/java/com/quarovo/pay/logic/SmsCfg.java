/*
 * Holds the SMS channel list under the OpCfg.SMS_CFG array of the config node. SmsPay picks the
 * first channel whose leftNum is above zero, decrements it after each sent message and then saves
 * the config, so the count survives restarts.
 */
package com.quarovo.pay.logic;

import com.quarovo.pay.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SMS pay channels: where to send which command, and how many sends each has left.
 */
public class SmsCfg implements CfgSerialize {
	private final static String PASS_ID = "passID";
	private final static String PORT = "port";
	private final static String CMD = "cmd";
	private final static String LEFT_NUM = "leftNum";
	private final static String TAG = SmsCfg.class.getSimpleName();
	public List<ChannelListItem> mChannelLists = new ArrayList<ChannelListItem>();
	@Override
	public void load(JSONObject parentNode) {
		try {
			JSONArray channelNodes = parentNode.getJSONArray(OpCfg.SMS_CFG);
			// The list is cleared only once the array is found; a bad entry ends the loop, keeping
			// the entries read before it.
			mChannelLists.clear();
			for ( int i = 0; i < channelNodes.length(); i++ ) {
				JSONObject channelNode = channelNodes.getJSONObject(i);
				ChannelListItem cli = new ChannelListItem();
				cli.mPassID = channelNode.getString(PASS_ID);
				cli.mPort = channelNode.getString(PORT);
				cli.mCmd = channelNode.getString(CMD);
				// getInt also accepts a numeric string such as "3".
				cli.mLeftNum = channelNode.getInt(LEFT_NUM);
				mChannelLists.add(cli);
			}
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	@Override
	public void save(JSONObject parentNode) {
		try {
			JSONArray channelNodes = new JSONArray();
			for (ChannelListItem cli : mChannelLists) {
				JSONObject channelNode = new JSONObject();
				channelNode.put(PASS_ID, cli.mPassID);
				channelNode.put(PORT, cli.mPort);
				channelNode.put(CMD, cli.mCmd);
				// leftNum is written as a JSON number, unlike ChargingCfg's money.
				channelNode.put(LEFT_NUM, cli.mLeftNum);
				channelNodes.put(channelNode);
			}
			parentNode.put(OpCfg.SMS_CFG, channelNodes);
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage() );
		}
	}
	/**
	 * mLeftNum is the only field that changes after load.
	 */
	public class ChannelListItem {
		public String mPassID;
		public String mPort;
		public String mCmd;
		public int mLeftNum;
	}
}
