/*
 * Collects a phone number or a redemption code from the user and hands the results to native code
 * from onDrawFrame. getNumber and doGetPropFail post messages to a static Handler, which shows the
 * number dialog or a failure toast; the award dialog sends the typed code and the IMEI to a
 * lottery servlet via HttpAsync. Dialog and HTTP callbacks only set mNumber, mCode and mCanGetKey,
 * and onDrawFrame consumes them under mLockObj. The constructor must run first, since it sets the
 * shared context and lock.
 */
package cn.quarovo.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.quarovo.market.net.HttpAsync;
import cn.quarovo.market.net.HttpCallback;
import cn.quarovo.ui.KooUiActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NumberDialog {
	/**
	 * Message codes handled by mHandler; getNumber and doGetPropFail send them.
	 */
	private final static int MSG_GET_NUMBER = 8;
	private final static int MSG_DO_GET_PROP_FAIL = 9;
	private static String mNumber = null;
	private static String mCode = null;
	private static String imei = null;
	private static Context mContext = null;
	private static boolean mIsStop = false;
	private static String mMethodType = null;
	/**
	 * Guards the pending results shared between the UI callbacks and onDrawFrame; it is created
	 * only in the constructor.
	 */
	private static Object mLockObj = null;
	/**
	 * Becomes true only when the server replies with status 1; with a non-null mCode it lets
	 * onDrawFrame grant the reward.
	 */
	private static boolean mCanGetKey = false;
	private final static String mTitle = "请输入支付成功的手机号码";
	private final static String mMsg = "输入的手机号码不正确，请重新获取";
	private final static String mGetPropsFailed = "获取道具失败";
	private final static String mAward = "请输入兑换验证码";
	private static final boolean Point = false;
	private String mPostContent = null;
	
	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			// 消息类型
			case MSG_GET_NUMBER: {
				showEditDialog();
			}
			break;
			case MSG_DO_GET_PROP_FAIL: {
				// The message object is the activity's mNumberDialog, so the toast runs on that
				// instance.
				NumberDialog dialog = (NumberDialog) message.obj;
				dialog.showPropsFailed();
			}
			break;

			default:
				break;
			}
		}
	};
	/**
	 * Each new instance replaces the static context and lock shared by all callers.
	 */
	public NumberDialog(Context context) {
		mContext = context;
		mLockObj = new Object();
	}

	public static void showEditDialog() {
		AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);

		dlg.setTitle(mTitle);
		final EditText edit = new EditText(mContext);
		dlg.setView(edit);

		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						boolean isGood = false;
						// find, not matches, is used, so a 1 followed by ten digits anywhere in
						// the text passes and the whole entry is kept.
						Pattern pattern = Pattern.compile("1\\d{10}");
						Editable editText = edit.getEditableText();
						synchronized (mLockObj) {
							if (editText != null)
								mNumber = editText.toString();
							if (mNumber != null) {
								Matcher matcher = pattern.matcher(mNumber);
								if (matcher.find()) {
									isGood = true;
								}
							}

							// A rejected entry clears mNumber so onDrawFrame never forwards it.
							if (!isGood) {
								mNumber = null;
								Toast.makeText(mContext, mMsg,
										Toast.LENGTH_LONG).show();
							}
						}
					}
				});

		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		dlg.show();
	}
	
	public static void showEditAwardDialog() {
		// Cleared before each code entry, so an earlier approval cannot be claimed with a new
		// code.
		mCanGetKey = false;
		AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);

		dlg.setTitle(mAward);
		final EditText edit = new EditText(mContext);
		dlg.setView(edit);

		dlg.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Editable editText = edit.getEditableText();
						synchronized (mLockObj) {
							if (editText != null){
								mCode = editText.toString();
								Log.v("michelle11", "mCode:"+mCode);
							}
								
							if (mCode != null) {
								imei = KooUiActivity.mIMEI;
								Log.v("michelle","imei:"+imei);
								AwardCallback();
							}

						}
					}
				});

		dlg.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		dlg.show();
	}
	
	/**
	 * Posts imei and mCode as a UTF-8 form; the reply is read as comma-separated key=value pairs,
	 * first a status and then a message.
	 */
	public static void AwardCallback(){
		String oPUrl = System.getProperty("lottery.url", "http://203.0.113.10:9006/Game/LotteryServlet");
		
		HttpAsync http = new HttpAsync();
		// 设置请求地址
		http.setUrl(oPUrl);
		// 设置请求参数
  
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("imei", imei));
		list.add(new BasicNameValuePair("code", mCode));
		try {
			// 添加参数
			http.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
			http.setHttpCallback(new HttpCallback() {
				@Override
				public void onSuccess(HttpResponse response) {
					try {
						
						String str = EntityUtils.toString(response.getEntity(), "UTF-8");
						int statusValue;
						String[] strarrs=str.split(",");
						// Example: the reply "status=1,msg=ok" gives 1 and shows "ok"; status 0
						// shows the message too, and other statuses show nothing.
						statusValue = Integer.valueOf(strarrs[0].split("=")[1]);
						if (statusValue == 0) {
							Log.v("michelle22", strarrs[1].split("=")[1]);
							KooUiActivity.alertMessage(strarrs[1].split("=")[1]);
						} else if (1 == statusValue) {
							
							Log.v("michelle", "statusValue"+statusValue);
							KooUiActivity.alertMessage(strarrs[1].split("=")[1]);
							Log.v("michelle", "statusValue"+statusValue);
							// Only status 1 approves the code for onDrawFrame.
							mCanGetKey= true;
						}
						
						System.out.println(str);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(int errorCode, String errorMessage) {
			
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		http.post();
	}
	
	public void showPropsFailed() {
		Toast.makeText(mContext, mGetPropsFailed, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each pending result is forwarded once and then cleared: an approved code goes out as billing
	 * point "10000", and a validated number goes to NativeGetNumberCallBack.
	 */
	public static void onDrawFrame(){
		synchronized (mLockObj) {
			if(mCanGetKey&&mCode!=null){
				Log.v("michelle10000", "mCode"+mCode);
				KooUiActivity.NativeBillingPointCB("10000",4);
				mCode = null;
				mCanGetKey = false;
			}
			if (mNumber != null) {
				Log.v("michelle", "mNumber"+mNumber);
				KooUiActivity.NativeGetNumberCallBack(mNumber);
				mNumber = null;
			}
		}
	}
	
	public static void getNumber() {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_GET_NUMBER;
		// Casts sAppContext to KooUiActivity and attaches its mNumberDialog, although the
		// MSG_GET_NUMBER branch does not read it.
		KooUiActivity activity = (KooUiActivity) KooUiActivity.sAppContext;
		msg.obj = activity.mNumberDialog;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The toast is shown on the Handler's thread, whatever thread calls this.
	 */
	public static void doGetPropFail() {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_DO_GET_PROP_FAIL;
		KooUiActivity activity = (KooUiActivity) KooUiActivity.sAppContext;
		msg.obj = activity.mNumberDialog;
		mHandler.sendMessage(msg);
	}
}
