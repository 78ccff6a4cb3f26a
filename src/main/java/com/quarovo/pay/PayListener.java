/*
 * Receives the outcome of one pay, with the charging point's id and a short message.
 */
package com.quarovo.pay;

/**
 * Result of one pay call, keyed by the charging point id.
 */
public interface PayListener {

	public void onPaySucess(String id, String args);

	public void onPayFailed(String id, String args);
}
