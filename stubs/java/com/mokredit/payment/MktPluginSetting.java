/*
 * Stand-in for the mo9 pay plug-in's setting: the payment page's URL, handed to MktPayment.
 */
package com.mokredit.payment;

import java.io.Serializable;

public class MktPluginSetting implements Serializable {
	private final String mUrl;

	public MktPluginSetting(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}
}
