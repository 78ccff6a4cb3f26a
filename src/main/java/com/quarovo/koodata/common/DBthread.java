/*
 * Serialises all writes to the store on one daemon thread fed by a blocking queue: callers build a
 * row, and only this thread inserts it. run first replays the form2Pay, form2OtherEvents and Login
 * tables through KooData.post, turning each row back into its bean. It then loops, taking tasks
 * until it is interrupted. Tasks added during the replay wait in the queue, so they run after it,
 * in the order they arrived.
 */
package com.quarovo.koodata.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.quarovo.koodata.KooData;
import com.quarovo.koodata.bean.BaseBean;
import com.quarovo.koodata.bean.DoPayBean;
import com.quarovo.koodata.bean.LoginBean;
import com.quarovo.koodata.bean.OtherEventsBean;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The one thread that touches the store: at start it sends each stored record again, delayed,
 * then runs the queued tasks in order.
 */
public class DBthread extends Thread {
	private static final String TAG = DBthread.class.getSimpleName();
	private final LinkedBlockingQueue<Runnable> mRunnables = new LinkedBlockingQueue<Runnable>();
	private final KooData mKooData;
	private final DatabaseOperate mDatabaseOperate;

	public DBthread(KooData kooData, DatabaseOperate databaseOperate) {
		mKooData = kooData;
		mDatabaseOperate = databaseOperate;
		// As a daemon, the thread never holds the process open on its own.
		setDaemon(true);
	}

	public void addRunnable(Runnable runnable) {
		mRunnables.add(runnable);
	}

	@Override
	public void run() {
		resend("form2Pay");
		resend("form2OtherEvents");
		resend("Login");
		try {
			while (true) {
				// take blocks while the queue is empty, and tasks run one at a time in arrival
				// order.
				mRunnables.take().run();
			}
		} catch (InterruptedException e) {
			Log.e(TAG, "stopped");
		}
	}

	private void resend(String table) {
		Cursor cursor = mDatabaseOperate.getSQLiteDatabase().query(table, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Any table other than form2Pay and Login yields an OtherEventsBean. The choice is
				// made for each row, although it depends only on the table.
				BaseBean bean = "form2Pay".equals(table) ? new DoPayBean()
						: "Login".equals(table) ? new LoginBean() : new OtherEventsBean();
				// Every column, the id included, is copied under its own name, so a resent record
				// carries its row's id.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					bean.set(cursor.getColumnName(i), cursor.getString(i));
				}
				// Set after the copy so that it overrides the isDelay column stored in the Login
				// table.
				bean.set("isDelay", "1");
				mKooData.post(bean);
			}
		} finally {
			cursor.close();
		}
	}

	public void insertData2Form2Pay(String channelId, String gameId, String gameVer, String imei, String imsi,
			String sysVer, String model, String pointInfo, String price, String time, String sys,
			String payResult, String payUse, String payMethod) {
		// Column names are listed in the order of the values that follow, not the order of the
		// parameters; insert pairs them by position.
		insert("form2Pay", "channelId,gameId,gameVer,imei,imsi,sysVer,model,pointInfo,price,time,sys,payResult,payUse,payMethod",
				channelId, gameId, gameVer, imei, imsi, sysVer, model, pointInfo, price, time, sys, payResult, payUse, payMethod);
	}

	public void insertData2form2OtherEvents(String gameId, String gameVer, String model, String imei, String sys,
			String sysVer, String channelId, String imsi, String time, String eventInfo, String eventParameter,
			String eventParameter2) {
		insert("form2OtherEvents", "gameId,gameVer,model,imei,sys,sysVer,channelId,imsi,time,eventInfo,eventParameter,eventParameter2",
				gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time, eventInfo, eventParameter, eventParameter2);
	}

	public void insertData2Login(String gameId, String gameVer, String model, String imei, String sys,
			String sysVer, String channelId, String imsi, String time, String isDelay, String channelList,
			String smsPayModel, String sdkInfo) {
		insert("Login", "gameId,gameVer,model,imei,sys,sysVer,channelId,imsi,time,isDelay,channelList,smsPayModel,sdkInfo",
				gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time, isDelay, channelList, smsPayModel, sdkInfo);
	}

	/**
	 * Pairs names and values by index: "a,b" with ("x","y") puts a=x and b=y. Extra values are
	 * ignored, and too few throw ArrayIndexOutOfBoundsException on the caller's thread.
	 */
	private void insert(final String table, String columns, String... values) {
		final ContentValues row = new ContentValues();
		String[] names = columns.split(",");
		for (int i = 0; i < names.length; i++) {
			row.put(names[i], values[i]);
		}
		// Only the insert itself is queued, so it runs on this thread after any earlier task.
		addRunnable(new Runnable() {
			public void run() {
				mDatabaseOperate.getSQLiteDatabase().insert(table, null, row);
			}
		});
	}
}
