/*
 * Routes in-game payment requests to carrier billing SDKs and forwards gameplay analytics to
 * TalkingGameHanlder, all through one lazily created MarketLogic instance. init must run first: it
 * stores the activity, starts analytics and the account, and creates KooPay and the carrier SDKs.
 * marketLogic posts a point id to the static mHandler, whose handleMessage calls pay on the
 * singleton. pay records the point in the shared fields pointid and alixBPID. Whichever callback
 * fires later (mListener, billingCallback or PayResultListener) reads those fields and passes the
 * outcome to payCallback, which reports it to the activity. operator decodes JSON commands into
 * analytics calls.
 */
package cn.quarovo.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.quarovo.android.NumberDialog;
import cn.quarovo.ui.KooUiActivity;

import com.quarovo.pay.KooPay;
import com.quarovo.pay.PayListener;
import com.quarovo.pay.utils.KLog;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParserError")
public class MarketLogic {

    /**
     * Stays null until init runs, so pay, onDestroy and onActivityResult throw
     * NullPointerException if called before init.
     */
    KooPay mKooPay = null;
    private String talkingGameAPPID = "";
    private String talkingGamePartnerid = "";
    /**
     * Filled from the package's versionName during init; remains the empty string when the package
     * lookup fails.
     */
    private String version = "";// 应用版本号
    /**
     * Set only by init; payCallback and the lifecycle forwards read it.
     */
    private KooUiActivity activity;
    private String point;
    /**
     * Created on the first getInstance call; the static handler and all the SDK listeners reach
     * the payment state through this instance.
     */
    private static MarketLogic marketLogic;

    public static MarketLogic getInstance() {
        if (marketLogic == null) {
            marketLogic = new MarketLogic();
        }
        return marketLogic;
    }

    /**
     * 初始化游戏的appid appkey
     */
    public void init(KooUiActivity context) {
        activity = context;
        talkingGameAPPID = MUtil.getAPPID(activity);
        talkingGamePartnerid = MUtil.getChannelID(activity);

        // 初始化统计游戏代码
        TalkingGameHanlder.init(activity, talkingGameAPPID, talkingGamePartnerid);
        // Must come after TalkingGameHanlder.init and before setGameServer, because
        // TalkingGameHanlder applies the server and level only while its account is non-null, and
        // this call sets it.
        TalkingGameHanlder.setAccount(KooUiActivity.mIMEI);
        TalkingGameHanlder.setGameServer("2.1.4");

        // KooPay receives its onCreate here, before any pay call can reach it.
        mKooPay = new KooPay(context);
        mKooPay.onCreate();
        // Registers PayResultListener for the Unicom SDK, whose results are reported against
        // alixBPID, the point that pay last recorded.
        Utils.getInstances()
                .init(activity,
                        "YOUR_APP_ID",   // APP_ID
                        "YOUR_APP_KEY",   // APP_KEY
                        "YOUR_MERCHANT_ID",     // MERCHANT
                        "Example Company",  // COMPANY_NAME
                        "000-0000-000",   // CUSTOMER_PHONE
                        "狂斩三国", // GAME_NAME
                        "uid",    // UID
                        new PayResultListener());

        // Comparing from the literal side means a null mMNO skips the China Mobile setup instead
        // of throwing.
        if ("ChinaMobile".equals(KooUiActivity.mMNO)) {
            // Mobile
            GameInterface.initializeApp(activity);
        }

        // On NameNotFoundException, version keeps its empty value and init still completes.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * 直接支付
     *
     * @param pointid
     */
    public void marketLogic(String pointid) {
        // A null id is ignored and no message is sent.
        if (pointid != null) {
            // Ids "98" and "80" are only logged and never reach pay.
            if (pointid.equals("98")) {
                Log.v("michelle", "98");
            }
            else if (pointid.equals("80")) {
                Log.v("michelle", "80");
            }
            else {
                // Id "10000" opens the award dialog instead of paying.
                if (pointid.equals("10000")) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_Award;
                    msg.obj = pointid;
                    mHandler.sendMessage(msg);
                    Log.v("michelle", "pointidpointidpointid" + pointid);
                }

                else {
                    // Every other id is posted, so pay runs later on the handler's thread rather
                    // than inside this call.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_PAYCHID;
                    msg.obj = pointid;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    public void log(String string) {

    }

    private static final int MSG_PAYCHID = 100;

    private static final int MSG_Award = 10000;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first loads this class; it dispatches on msg.what and calls back into the singleton.
     */
    public static final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PAYCHID:
                    // marketLogic always stores the point id string in obj, so this cast holds for
                    // the messages it sends.
                    String point = (String) msg.obj;
                    MarketLogic.getInstance().pay(point);
                    break;
                case MSG_Award:
                    NumberDialog.showEditAwardDialog();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Overwritten by every pay call; mListener reports this value rather than the id the SDK
     * passes back, so results attach to the most recent request.
     */
    String pointid = "";

    /**
     * 计费支付
     *
     * @param point
     */
    public void pay(String point) {

        // Keeps only the part before the first "#", so "4005#x" gives "4005". A "#" at index 0
        // fails the index > 0 check, and the whole string is kept.
        int index = point.indexOf("#");
        if (index > 0) {
            pointid = point.substring(0, index);
        } else {
            pointid = point;
        }
        Log.e("123", "point=" + point);
        // Throws NumberFormatException when the id is not a plain integer, for example "#5" or
        // "12a".
        int pointint = Integer.parseInt(pointid);
        // Converting back to a string drops leading zeros, so "0042" becomes "42". It is set
        // before the threshold check, so carrier callbacks see this id even when KooPay is not
        // called.
        alixBPID = pointint + "";
        // Only ids above 4000 go to KooPay; 4000 and below stop here.
        if (pointint > 4000) {
            mKooPay.pay(pointid, mListener);
        }
    }

    /**
     * Both outcomes report pointid with result 1 or 0, which payCallback turns into onSuccess or
     * onFail.
     */
    PayListener mListener = new PayListener() {

        @Override
        public void onPaySucess(String id, String args) {
            KLog.v("zyp", "pay sucess id=" + id + " args=" + args);
            payCallback(pointid, 1, "支付成功");
        }

        @Override
        public void onPayFailed(String id, String args) {
            KLog.v("zyp", "pay failed id=" + id + " args=" + args);
            payCallback(pointid, 0, "支付失败");
        }

    };

    /**
     * Written by pay and read by billingCallback and PayResultListener; it is null until the first
     * pay.
     */
    String alixBPID ;

    /**
     * Result code 1 counts as success, and codes 2 and 3 count as failure with different messages;
     * any other code reports nothing.
     */
    GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

        @Override
        public void onResult(int resultCode, String message, Object arg2) {
            switch (resultCode) {
                case 1:
                    payCallback(alixBPID, 1, "支付成功!");
                    break;
                case 2:
                    payCallback(alixBPID, 0, "支付失败!");
                    break;
                case 3:
                    payCallback(alixBPID, 0, "支付返回!");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Records the point on the activity before branching, so a payResult other than 1 or 0 still
     * updates it but triggers no UI callback. It reaches the activity through getInstance, so init
     * must have run.
     */
    public void payCallback(String pointid, int payResult, String msg) {

        KooUiActivity.setBpid(pointid);// 记录本次支付点
        switch (payResult) {
            case 1:
                getInstance().activity.onSuccess(msg);
                break;
            case 0:
                getInstance().activity.onFail(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 生命周期接口：onPause
     */
    public void onPause() {
        TalkingGameHanlder.onPause(activity);
    }

    /**
     * 生命周期接口：onResume
     */
    public void onResume() {
        TalkingGameHanlder.onResume(activity);

    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Releases KooPay; init must have created it.
        mKooPay.onDestroy();

    }

    /**
     * 统计事件操作
     *
     * @param sdkName
     * @param args
     * @param callbackFunc
     */
    public void operator(String sdkName, String args, String callbackFunc) {
        // sdkName carries the JSON command, whose integer "index" selects the analytics call.
        Log.v("michelle", "sdkName:" + sdkName);
        JSONObject josn = null;

        // Stays 0 when the JSON is invalid or lacks "index"; no case matches 0, so nothing is
        // sent.
        int index = 0;

        try {
            josn = new JSONObject(sdkName);
            index = josn.getInt("index");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (index) {
            // 1 购买道具
            case 1:
                // Each case catches its own exceptions, so a missing or mistyped field silently
                // drops just that event.
                try {
                    TalkingGameHanlder.onPurchase(
                            josn.getString("item"),
                            josn.getInt("itemNumber"),
                            josn.getDouble("priceInVirtualCurrency"));
                } catch (Exception e) {
                }
                break;

            // 2 使用道具
            case 2:
                try {
                    TalkingGameHanlder.onUse(
                            josn.getString("item"),
                            josn.getInt("itemNumber"));
                } catch (Exception e) {
                }
                break;
            // 3 记录玩家任务开始
            case 3:
                try {
                    TalkingGameHanlder.onBegin(josn.getString("missionId"));
                } catch (Exception e) {
                }
                break;
            // 4 记录玩家完成任务
            case 4:
                try {
                    TalkingGameHanlder.onCompleted(josn.getString("missionId"));
                } catch (Exception e) {
                }
                break;
            // 5 任务执行失败
            case 5:
                try {
                    TalkingGameHanlder.onFailed(
                            josn.getString("missionId"),
                            josn.getString("cause"));
                } catch (Exception e) {
                }
                break;

            // 6 发送自定义事件
            case 6:
                try {
                    String eventId = null;
                    Map<String, Object> paramMap = null;
                    // For example, {"index":6,"eventId":"e","Map":[{"key":"a","value":"1"}]}
                    // yields eventId "e" and paramMap {a="1"}.
                    try {
                        eventId = josn.getString("eventId");
                        JSONArray jsonArray1 = josn.getJSONArray("Map");
                        paramMap = new HashMap<String, Object>();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject obj = jsonArray1.getJSONObject(i);
                            String mapkey = obj.getString("key");
                            String mapvalue = obj.getString("value");
                            // Values are stored as strings, and a repeated key keeps the value
                            // from the later array entry.
                            paramMap.put(mapkey, mapvalue);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even when the inner parse failed, so eventId or paramMap may be null,
                    // or paramMap may hold only the entries read before the failure.
                    TalkingGameHanlder.onEvent(eventId, paramMap);
                } catch (Exception e) {
                }
                break;
            // 7 游戏等级进度
            case 7:
                try {
                    // Has an effect only once init has set the TalkingGame account.
                    TalkingGameHanlder.setLevel(josn.getInt("level"));

                } catch (Exception e) {
                }
                break;

            // 8 扣费
            case 8:
                try {
                    TalkingGameHanlder.onChargeRequest(
                            josn.getString("orderId"),
                            josn.getString("iapId"),
                            josn.getDouble("currencyAmount"),
                            josn.getString("currencyType"),
                            josn.getDouble("virtualCurrencyAmount"),
                            josn.getString("paymentType"));

                } catch (Exception e) {
                }
                break;

            // 9 充值成功
            case 9:
                try {
                    TalkingGameHanlder.onChargeSuccess(josn.getString("orderId"));
                } catch (Exception e) {
                }
                break;
            // 10 领取奖励
            case 10:
                try {
                    TalkingGameHanlder.onReward(
                            josn.getDouble("virtualCurrencyAmount"),
                            josn.getString("reason"));
                } catch (Exception e) {
                }
                break;
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to KooPay; init must have run.
        mKooPay.onActivityResult(requestCode, resultCode, data);
    }
}
