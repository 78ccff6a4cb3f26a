/*
 * Lets each part of the operating config load from and save to a shared JSON node.
 */
package com.quarovo.pay.logic;

import org.json.JSONObject;

/**
 * A part of the operating config that reads and writes itself under its parent node.
 */
public interface CfgSerialize {

	public void load(JSONObject parentNode);

	public void save(JSONObject parentNode);
}
