/*
 * Callback contract for HttpAsync, called on its worker thread with a 200 answer or an error code,
 * -1 for exceptions.
 */
package cn.quarovo.market.net;

import org.apache.http.HttpResponse;

/**
 * Receives the whole response of a 200 answer, or an error code and reason.
 */
public interface HttpCallback {

	public void onSuccess(HttpResponse response);

	public void onFail(int errorCode, String errorMessage);
}
