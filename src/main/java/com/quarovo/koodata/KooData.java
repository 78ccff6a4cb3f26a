/*
 * Sends game login and pay records to the data server as JSON, each built on the shared BaseBean
 * so every record carries the device fields. The constructor opens the local store and starts
 * DBthread. DBthread reuses post to resend stored records, so post may run on that thread as well
 * as on the caller's. Each post pairs the record with a ThreadCB that holds the store and the
 * thread.
 */
package com.quarovo.koodata;

import android.content.Context;

import com.quarovo.koodata.bean.BaseBean;
import com.quarovo.koodata.bean.DoPayBean;
import com.quarovo.koodata.bean.LoginBean;
import com.quarovo.koodata.bean.OtherEventsBean;
import com.quarovo.koodata.common.DBthread;
import com.quarovo.koodata.common.DatabaseOperate;
import com.quarovo.koodata.common.ThreadCB;
import com.quarovo.pay.net.HttpAsyn;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

/**
 * Uploads the game's records to the data server; a record that fails is stored and sent again at
 * the next start.
 */
public class KooData {
	private final BaseBean mBaseBean;
	private final DatabaseOperate mDatabaseOperate;
	private final DBthread mDBthread;

	public KooData(Context context, BaseBean baseBean) {
		mBaseBean = baseBean;
		mDatabaseOperate = new DatabaseOperate(context);
		// The thread is started last, after every field it reads through this object is set,
		// because its first act is to resend stored records through post.
		mDBthread = new DBthread(this, mDatabaseOperate);
		mDBthread.start();
	}

	public void gameLogin(String sdkInfo, String channelList, String smsPayModel) {
		post(new LoginBean(mBaseBean, sdkInfo, channelList, smsPayModel));
	}

	public void doPay(String pointInfo, String price, String payResult, String payUse, String payMethod) {
		post(new DoPayBean(mBaseBean, pointInfo, price, payResult, payUse, payMethod));
	}

	/**
	 * Posts one record as JSON; its ThreadCB stores it when the post fails, or deletes its stored row
	 * once the server has it.
	 */
	public void post(BaseBean bean) {
		final ThreadCB threadCB = new ThreadCB(mDBthread, mDatabaseOperate);
		// Only these three types are handed to ThreadCB; any other BaseBean is still sent, but
		// with no bean set on its callback.
		if (bean instanceof DoPayBean) {
			threadCB.setDoPayBean((DoPayBean) bean);
		} else if (bean instanceof LoginBean) {
			threadCB.setLoginBean((LoginBean) bean);
		} else if (bean instanceof OtherEventsBean) {
			threadCB.setOtherEventsBean((OtherEventsBean) bean);
		}
		// The server URL can be overridden with the koodata.url system property.
		HttpAsyn http = new HttpAsyn(System.getProperty("koodata.url", "http://koodata.example/koodata"),
				HttpAsyn.METHOD_TYPE_POST, new HttpAsyn.HttpListener() {

			@Override
			public void onSucess(String aUrl, String aResult) {
				threadCB.onSuccess(aResult);
			}

			@Override
			public void onFailed(String aUrl, int aStatus, String aResult) {
				threadCB.onFail(aStatus, aResult);
			}
		});
		// The whole field map goes out as the body, including id and isDelay on a resent record.
		http.setEntity(new StringEntity(bean.toJson().toString(), ContentType.APPLICATION_JSON));
		http.start();
	}
}
