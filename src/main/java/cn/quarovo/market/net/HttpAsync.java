/*
 * Runs one HTTP POST per call on a new thread with a new DefaultHttpClient, and reports through
 * HttpCallback on that background thread, not the caller's. The URL, entity and callback are plain
 * fields that the thread reads when it runs, so all three must be set before post().
 */
package cn.quarovo.market.net;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts an entity to a URL on a thread of its own and hands the answer to the callback.
 */
public class HttpAsync {
	private String mUrl = null;
	private HttpEntity mEntity = null;
	private HttpCallback mHttpCallback = null;

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setEntity(HttpEntity entity) {
		mEntity = entity;
	}

	public void setHttpCallback(HttpCallback callback) {
		mHttpCallback = callback;
	}

	public void post() {
		new Thread() {
			@Override
			public void run() {
				// Only status 200 counts as success. Any other status passes its code and reason
				// phrase. Any thrown exception, a bad URL included, reports code -1 with the
				// exception's message.
				try {
					HttpPost httpPost = new HttpPost(mUrl);
					httpPost.setEntity(mEntity);
					HttpResponse response = new DefaultHttpClient().execute(httpPost);
					int code = response.getStatusLine().getStatusCode();
					if (code == 200) {
						// The response is handed over unread, so the callback must read its entity
						// itself.
						mHttpCallback.onSuccess(response);
					} else {
						mHttpCallback.onFail(code, response.getStatusLine().getReasonPhrase());
					}
				} catch (Exception e) {
					mHttpCallback.onFail(-1, e.getMessage());
				}
			}
		}.start();
	}
}
