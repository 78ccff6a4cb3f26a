/*
 * Adds the five pay fields to a copy of the base fields.
 */
package com.quarovo.koodata.bean;

/**
 * The result of one pay: point, price, result ("1" paid, "0" not), SDK and method.
 */
public class DoPayBean extends BaseBean {

	/**
	 * Left empty for DBthread, which fills every column of a stored form2Pay row through set.
	 */
	public DoPayBean() {
	}

	public DoPayBean(BaseBean base, String pointInfo, String price, String payResult, String payUse,
			String payMethod) {
		// super(base) stamps time and sets isDelay to "0" before the pay fields go in.
		super(base);
		set("pointInfo", pointInfo);
		set("price", price);
		set("payResult", payResult);
		set("payUse", payUse);
		set("payMethod", payMethod);
	}

	public String getPointInfo() {
		return get("pointInfo");
	}

	public String getPrice() {
		return get("price");
	}

	public String getPayResult() {
		return get("payResult");
	}

	public String getPayUse() {
		return get("payUse");
	}

	public String getPayMethod() {
		return get("payMethod");
	}
}
