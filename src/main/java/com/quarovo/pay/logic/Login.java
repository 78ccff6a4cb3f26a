/*
 * When onCreate is called, posts the config's protocol version, channel, game id, game name and
 * game version as a UTF-8 form to the config server. The answer counts as a new config only when
 * its JSON has the protocol version key. In that case it is loaded into the OpCfg singleton and
 * saved locally; any other answer or failure is just logged and the current config stays.
 */
package com.quarovo.pay.logic;

import android.content.Context;

import com.quarovo.pay.net.HttpAsyn;
import com.quarovo.pay.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the config server for the game's operating config at start; a config in the answer
 * replaces the loaded one and is kept in the app's files.
 */
public class Login {
	private static final String TAG = Login.class.getSimpleName();
	private Context mContext = null;

	public Login(Context context) {
		mContext = context;
	}

	public void onCreate() {
		final OpCfg cfg = OpCfg.Instance();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair(OpCfg.PROTOCOL_VERSION, cfg.mProtocolVersion));
		list.add(new BasicNameValuePair(OpCfg.CHANNEL_ID, cfg.mChannelID));
		list.add(new BasicNameValuePair(OpCfg.GAME_ID, cfg.mGameID));
		list.add(new BasicNameValuePair(OpCfg.GAME_NAME, cfg.mGameName));
		list.add(new BasicNameValuePair(OpCfg.GAME_VERSION, cfg.mGameVersion));
		// The URL can be overridden with the opcfg.url system property.
		HttpAsyn http = new HttpAsyn(System.getProperty("opcfg.url", "http://opcfg.example/kgop"),
				HttpAsyn.METHOD_TYPE_POST, new HttpAsyn.HttpListener() {

			@Override
			public void onSucess(String aUrl, String aResult) {
				try {
					JSONObject nodeObj = new JSONObject(aResult);
					if (nodeObj.has(OpCfg.PROTOCOL_VERSION)) {
						// Load comes before save so the stored file holds the config just
						// received.
						cfg.load(nodeObj);
						cfg.saveLocal(mContext);
					}
				} catch (Exception e) {
					KLog.e(TAG, e.getMessage());
				}
			}

			@Override
			public void onFailed(String aUrl, int aStatus, String aResult) {
				KLog.e(TAG, aUrl + " failed: " + aStatus);
			}
		});
		try {
			// If the entity cannot be built, the post still starts, with no body.
			http.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
		} catch (Exception e) {
			KLog.e(TAG, e.getMessage());
		}
		http.start();
	}
}
