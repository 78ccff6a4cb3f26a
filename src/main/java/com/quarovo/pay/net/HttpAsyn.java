/*
 * Runs a single HTTP GET or POST on its own thread and reports the outcome through HttpListener.
 * The caller sets the timeout, proxy, headers and entity before start(). run builds a
 * DefaultHttpClient that uses one timeout for both connecting and reading, adds the proxy and
 * headers, executes the request and passes the response to responseOperate. responseOperate reads
 * the body and calls onSucess or onFailed. Callbacks run on this worker thread, and mListener is
 * used without a null check.
 */
package com.quarovo.pay.net;

import android.util.Log;

import com.quarovo.pay.utils.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 异步网络访问类
 */
public class HttpAsyn extends Thread 
{
	private static final String TAG = HttpAsyn.class.getSimpleName();
	public static final String METHOD_TYPE_GET = "GET";
	public static final String METHOD_TYPE_POST = "POST";
	private String mUrl = null;
	/**
	 * Given in milliseconds and applied to both the connection and the read timeout.
	 */
	private int timeOut = 5000;
	private String proxyHost = null;
	private int proxyPort = 0;
	/**
	 * Any value other than POST is sent as GET.
	 */
	private String method = METHOD_TYPE_GET;
	/**
	 * Set only after a 200 body has been read in full. Until the thread reaches that point,
	 * getResult returns null.
	 */
	private String result = null;
	private AbstractHttpEntity entity = null;
	private List<NameValuePair> headerItems = new ArrayList<NameValuePair>();
	public interface HttpListener
	{
		/**
		 * 去的网络的状态结果信息
		 * @param aUrl	要访问的网址
		 * @param aStatus
		 *            , 网络的状态，无法访问网络，服务器状态错误等
		 * @param aResult
		 *            , 内容正确的时候，为正确的字符串信息。
		 */
		void onFailed( String aUrl, int aStatus, String aResult );

		/**
		 * 去的网络的状态结果信息
		 * 
		 * @param aUrl
		 *            要访问的网址
		 * @param aResult
		 *            返回的内容
		 */
		void onSucess( String aUrl, String aResult );
	}

	private HttpListener mListener = null;

	/**
	 * 
	 * @param aUrl
	 *            要访问的网址
	 * @param aMethod
	 *            访问方法 ,METHOD_TYPE_GET or METHOD_TYPE_POST
	 * @param aListener
	 */
	public HttpAsyn(String aUrl, String aMethod,
			HttpListener aListener ) 
	{
		mUrl = aUrl;
		mListener = aListener;
		method = aMethod;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setEntity(AbstractHttpEntity entity) {
		this.entity = entity;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getResult() {
		return result;
	}

	public List<NameValuePair> getHeaderItems() {
		return headerItems;
	}

	public void setHeaderItems(List<NameValuePair> headerItems) {
		this.headerItems = headerItems;
	}

	/**
	 * 处理应答返回的结果
	 * 
	 * @param httpResponse
	 * @return
	 */
	private String responseOperate(HttpResponse httpResponse) {
		int code = 0;
		if (httpResponse != null) {
			try {
				code = httpResponse.getStatusLine().getStatusCode();
				if (code == 200) {

					StringBuilder builder = new StringBuilder();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity().getContent()));
					String s = bufferedReader.readLine();
					while (s != null) {
						builder.append(s);
						s = bufferedReader.readLine();
					}
					result = builder.toString();
					mListener.onSucess( mUrl, result );
				} else {
					mListener.onFailed( mUrl, code, "forbiden" );
				}
			} catch (IllegalStateException e) {
				Log.e("Quill", e.getMessage());
				mListener.onFailed( mUrl, code, result );
			} catch (IOException e) {
				Log.e("Quill", e.getMessage());
				mListener.onFailed( mUrl, code, result );
			}
		}

		return result;
	}

	@Override
	public void run() 
	{
		HttpResponse httpResponse = null;
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
		// 设置读写超时
		HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		// 判断是否需要设置代理
		if (proxyHost != null) {
			HttpHost httpHost = new HttpHost(proxyHost, proxyPort);
			httpClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, httpHost);
		}
		try 
		{
			if (METHOD_TYPE_POST.equals(method)) 
			{
				HttpPost httpPost = new HttpPost( mUrl );
				httpPost.setEntity(entity);
				for (NameValuePair item : headerItems) 
				{
					httpPost.setHeader(item.getName(), item.getValue());
				}
				httpResponse = httpClient.execute(httpPost);
			} 
			else 
			{
				HttpGet httpGet = new HttpGet( mUrl );
				for (NameValuePair item : headerItems) 
				{
					httpGet.setHeader(item.getName(), item.getValue());
				}
				httpResponse = httpClient.execute(httpGet);
			}

			this.responseOperate(httpResponse);
		} 
		catch (IOException e)
		{
			KLog.e(TAG, e.getMessage());
		}
		finally
		{
			// A null response means execute threw, so the listener gets 403 and a null result
			// here. A non-null response was already reported by responseOperate, so each run
			// reports once.
			if (httpResponse == null)
			{
				mListener.onFailed( mUrl, 403, result );
			}
			// Runs on every path and frees the client's connections, because each run creates a
			// new client.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
