/*
 * Holds a record as an ordered map of named text fields; the getters read them back and toJson
 * turns them into the upload body. Subclasses add their own fields with set, on top of the copy
 * that the protected copy constructor makes.
 */
package com.quarovo.koodata.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The device and game fields that every uploaded record carries. A record is sent first with
 * isDelay "0"; a stored one is sent again with isDelay "1" and the id of its row.
 */
public class BaseBean {
	/**
	 * LinkedHashMap keeps fields in the order they were first set; a name set twice keeps its
	 * first place but takes the new value.
	 */
	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	public BaseBean(String gameId, String gameVer, String model, String imei, String sys,
			String sysVer, String channelId, String imsi) {
		set("gameId", gameId);
		set("gameVer", gameVer);
		set("model", model);
		set("imei", imei);
		set("sys", sys);
		set("sysVer", sysVer);
		set("channelId", channelId);
		set("imsi", imsi);
	}

	/** A stored record, filled field by field from its row. */
	protected BaseBean() {
	}

	/** A new record on the fields of base, timed now. */
	protected BaseBean(BaseBean base) {
		// The copy is taken first so that time and isDelay, set after it, win over any fields of
		// the same name in base. The pattern gives local time to the second, 19 characters long.
		mFields.putAll(base.mFields);
		set("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		set("isDelay", "0");
	}

	public void set(String name, String value) {
		mFields.put(name, value);
	}

	/**
	 * Returns null for a field that was never set, so each getter below returns null on a bean
	 * that lacks that field.
	 */
	protected String get(String name) {
		return mFields.get(name);
	}

	public JSONObject toJson() {
		return new JSONObject(mFields);
	}

	public String getId() {
		return get("id");
	}

	public String getisDelay() {
		return get("isDelay");
	}

	public String getTime() {
		return get("time");
	}

	public String getGameId() {
		return get("gameId");
	}

	public String getGameVer() {
		return get("gameVer");
	}

	public String getModel() {
		return get("model");
	}

	public String getImei() {
		return get("imei");
	}

	public String getSys() {
		return get("sys");
	}

	public String getSysVer() {
		return get("sysVer");
	}

	public String getChannelId() {
		return get("channelId");
	}

	public String getImsi() {
		return get("imsi");
	}
}
