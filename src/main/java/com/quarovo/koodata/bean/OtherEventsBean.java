/*
 * Reads the event fields only. With no filling constructor, every field arrives through set, as
 * DBthread does from stored rows.
 */
package com.quarovo.koodata.bean;

/**
 * A custom event with up to two parameters.
 */
public class OtherEventsBean extends BaseBean {

	public OtherEventsBean() {
	}

	public String getEventInfo() {
		return get("eventInfo");
	}

	public String getEventParameter() {
		return get("eventParameter");
	}

	public String getEventParameter2() {
		return get("eventParameter2");
	}
}
