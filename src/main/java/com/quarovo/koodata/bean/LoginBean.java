/*
 * Adds sdkInfo, channelList and smsPayModel to a copy of the base fields.
 */
package com.quarovo.koodata.bean;

/**
 * The game's start: the pay SDK, its SMS channels with their sends left, and the SMS pay model.
 */
public class LoginBean extends BaseBean {

	/**
	 * Left empty for DBthread to fill from a stored Login row through set.
	 */
	public LoginBean() {
	}

	public LoginBean(BaseBean base, String sdkInfo, String channelList, String smsPayModel) {
		super(base);
		set("sdkInfo", sdkInfo);
		set("channelList", channelList);
		set("smsPayModel", smsPayModel);
	}

	public String getSDKinfo() {
		return get("sdkInfo");
	}

	public String getChannelList() {
		return get("channelList");
	}

	public String getSMSPayModel() {
		return get("smsPayModel");
	}
}
