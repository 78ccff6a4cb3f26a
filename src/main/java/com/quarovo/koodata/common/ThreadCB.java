/*
 * Reports whether an analytics upload succeeded or failed, and keeps the local record tables in
 * step with that result. Before a request, the caller hands this callback the pay, custom-event or
 * login bean it sent. When the server replies with status "1", each bean that was resent from a
 * stored row with an id gets a delete of that row, queued on the DBthread. When the request fails,
 * each bean that was posted directly is inserted into its table through the DBthread. A null bean
 * is skipped in both callbacks.
 */
package com.quarovo.koodata.common;

import android.util.Log;

import com.quarovo.koodata.bean.DoPayBean;
import com.quarovo.koodata.bean.LoginBean;
import com.quarovo.koodata.bean.OtherEventsBean;
import com.quarovo.koodata.net.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCB implements HttpCallback {
	/**
	 * The isDelay flag decides what happens to a record. "0" marks a record posted directly, which
	 * is stored on failure; "1" marks a record that came from a table row, which is deleted on
	 * success.
	 */
	private static final String POST_IMMEDIATELY = "0";
	private static final String POST_DELAY = "1";
	/**
	 * The status value in the server's JSON reply that counts as accepted.
	 */
	private static final String POST_SUCCESS = "1";
	private DBthread mDBthread;
	private DoPayBean mDoPayBean;
	private LoginBean mLoginBean;
	private OtherEventsBean mOtherEventsBean;
	private DatabaseOperate mDatabaseOperate;
	public ThreadCB(DBthread dBthread,DatabaseOperate Database){
		mDBthread = dBthread;
		mDatabaseOperate = Database;
	}
	public void setDoPayBean(DoPayBean doPayBean){
		mDoPayBean = doPayBean;
	}
	public void setLoginBean(LoginBean loginBean){
		mLoginBean = loginBean;
	}
	public void setOtherEventsBean(OtherEventsBean otherEventsBean){
		mOtherEventsBean = otherEventsBean;
	}
	@Override
	public void onSuccess(String result) {

		// status stays null when the reply is not JSON or has no "status" key. The check below
		// then fails, so no stored rows are deleted.
		String status = null;
		try {
			status = new JSONObject(result).getString("status");
			Log.e("Leo11111111111111", status);
		} catch (JSONException e1) {
			Log.e("Leo11111111111111", "dsfsafa");
			Log.e("Leo", e1.getMessage());
		}
		
		if (status != null && status.equals(POST_SUCCESS)) {
			///////充值数据返回////////////////////////////////
			if (mDoPayBean != null && mDoPayBean.getisDelay().equals(POST_DELAY) && mDoPayBean.getId() != null) {
				// Runs later on the DBthread. It reads mDoPayBean's id when it runs, not when it
				// is queued. It does nothing if the database is already closed.
				Runnable mRunnable = new Runnable() {
					public void run() {
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								String id = mDoPayBean.getId();
								String[] selectionArgs = { id };
								mDatabaseOperate.deleteDataBySql("delete from form2Pay where id=?;",
										selectionArgs);
								mLoginBean = null;
							} catch (Exception e) {
								Log.e("Leo", e.getMessage());
							}
						}
					}
				};
				// Queuing on the DBthread keeps the delete off the thread that delivered the HTTP
				// reply.
				mDBthread.addRunnable(mRunnable);
			}
			//////////自定义数据返回//////////////////////////////////
			if(mOtherEventsBean != null && mOtherEventsBean.getisDelay().equals(POST_DELAY) && mOtherEventsBean.getId() != null){
				Runnable mRunnable = new Runnable() {
					public void run() {
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								String id = mOtherEventsBean.getId();
								String[] selectionArgs = { id };
								mDatabaseOperate.deleteDataBySql(
										"delete from form2OtherEvents where id=?;",selectionArgs);
								mLoginBean = null;
							} catch (Exception e) {
								Log.e("Leo", e.getMessage());
							}
						}
					}
				};
				mDBthread.addRunnable(mRunnable);
			}
			
			/////////////登陆请求返回/////////////////////////////////////	
			if (mLoginBean != null && mLoginBean.getisDelay().equals(POST_DELAY) && mLoginBean.getId() != null) {
				Runnable mRunnable = new Runnable() {
					public void run() {
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								String id = mLoginBean.getId();
								String[] selectionArgs = { id };
								mDatabaseOperate.deleteDataBySql("delete from Login where id=?;",selectionArgs);
								mLoginBean = null;
							} catch (Exception e) {
								Log.e("Leo", e.getMessage());
							}
						}
					}
				};
				mDBthread.addRunnable(mRunnable);
			}
		
		}
	}


	@Override
	public void onFail(int errorCode, String errorMessage) {
		// A directly posted pay record that failed is saved into form2Pay through the DBthread, so
		// it exists as a stored row.
		if (mDoPayBean != null && mDoPayBean.getisDelay().equals(POST_IMMEDIATELY)) {
			mDBthread.insertData2Form2Pay(
					mDoPayBean.getChannelId(), mDoPayBean.getGameId(), mDoPayBean.getGameVer(), mDoPayBean.getImei(), 
					mDoPayBean.getImsi(), mDoPayBean.getSysVer(), mDoPayBean.getModel(), mDoPayBean.getPointInfo(),
					mDoPayBean.getPrice(), mDoPayBean.getTime(), mDoPayBean.getSys(), mDoPayBean.getPayResult(),
					mDoPayBean.getPayUse(), mDoPayBean.getPayMethod());
			// Clearing the bean keeps a second onFail on this callback from inserting the same
			// record twice.
			mDoPayBean = null;
		}
		
		// The same store-on-failure rule for custom events, which go to form2OtherEvents.
		if (mOtherEventsBean != null && mOtherEventsBean.getisDelay().equals(POST_IMMEDIATELY)) {
			mDBthread.insertData2form2OtherEvents(
					mOtherEventsBean.getGameId(), mOtherEventsBean.getGameVer(), mOtherEventsBean.getModel(), 
					mOtherEventsBean.getImei(), mOtherEventsBean.getSys(), mOtherEventsBean.getSysVer(), 
					mOtherEventsBean.getChannelId(), mOtherEventsBean.getImsi(), mOtherEventsBean.getTime(), 
					mOtherEventsBean.getEventInfo(), mOtherEventsBean.getEventParameter(),mOtherEventsBean.getEventParameter2());
			mOtherEventsBean = null;
		}
		
		if(mLoginBean!=null && mLoginBean.getisDelay().equals(POST_IMMEDIATELY)){
			// The isDelay value passed here is always "0", because the condition above requires
			// it.
			mDBthread.insertData2Login(
					mLoginBean.getGameId(), mLoginBean.getGameVer(), mLoginBean.getModel(), mLoginBean.getImei(),
					mLoginBean.getSys(), mLoginBean.getSysVer(), mLoginBean.getChannelId(), mLoginBean.getImsi(),
					mLoginBean.getTime(), mLoginBean.getisDelay(), mLoginBean.getChannelList(), mLoginBean.getSMSPayModel(), mLoginBean.getSDKinfo());
			mLoginBean = null;
		}

	}

}
