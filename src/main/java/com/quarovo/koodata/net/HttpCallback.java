/*
 * The result callback for a network request: a message on success, or an error type and reason on
 * failure.
 */
package com.quarovo.koodata.net;

public interface HttpCallback {


	public void onSuccess(String message);

	public void onFail(int erroType, String reason);
}
