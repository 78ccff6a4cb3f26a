/*
 * Maps PaySdk values to IPay implementations, but only for SDKs whose OpCfg flags were true when
 * the factory was built. onCreate and onDestroy pass lifecycle calls on to SmsPay when SMS is
 * enabled. create always returns an object, using ErrPay for unsupported types. The support set is
 * fixed in the constructor, but onCreate and onDestroy read the flag each time they run.
 */
package com.quarovo.pay.sdks;

import android.content.Context;

import com.quarovo.pay.PayListener;
import com.quarovo.pay.logic.ChargingCfg;
import com.quarovo.pay.logic.OpCfg;
import com.quarovo.pay.sdks.alipay.KooAlipay;
import com.quarovo.pay.sdks.mo9.Mo9Pay;
import com.quarovo.pay.sdks.sms.SmsPay;
import com.quarovo.pay.utils.KLog;

import java.util.HashSet;
import java.util.Set;

public class PayFactory {
    /**
     * initSupportSdk never adds PAYTYPE_ERR, PAYTYPE_CHINAMOBILE or PAYTYPE_CHINAUNICOM, so create
     * returns ErrPay for them.
     */
    public enum PaySdk
    {
        PAYTYPE_ERR,
        PAYTYPE_KOOSMS,       ///< sms
        PAYTYPE_ALIPY,        ///< 支付宝
        PAYTYPE_MO9,          ///< mo9支付
        PAYTYPE_CHINAMOBILE,  ///< 中国移动 MM短彩代
        PAYTYPE_CHINAUNICOM   ///< 中国联通
    }

    /**
     * Filled only by initSupportSdk during construction.
     */
    private Set<PaySdk> mSupportSdks = new HashSet<>();
    private Context mContext = null;

    public PayFactory(Context aContext)
    {
        mContext = aContext;
        initSupportSdk();
    }

    public void onCreate(){

        if (OpCfg.Instance().SUPPORT_SDK_TYPE_KOOSMS) {
            SmsPay.onSdkCrate(mContext);
        }
    }

    public void onDestroy(){

        if (OpCfg.Instance().SUPPORT_SDK_TYPE_KOOSMS) {
            SmsPay.onSdkDestroy(mContext);
        }
    }

    /**
     * 创建出支付实例
     *
     * @param aPaySdk 要创建处的支付sdk 类型
     * @param aChargingItem   计费点道具
     * @param aListener       支付监听者
     * @return IPay           支付实例
     */
    public IPay create(PaySdk aPaySdk, ChargingCfg.ChargingItem aChargingItem, PayListener aListener)
    {
        IPay curPay = null;
        // Catches disabled and unmapped types before the switch, so the caller still gets an IPay
        // that it can report through.
        if(!mSupportSdks.contains(aPaySdk))
        {
            KLog.e( toString(), "normal error" );
            curPay = new ErrPay(mContext, aChargingItem, aListener);
            return curPay;
        }

        switch (aPaySdk)
        {
            case PAYTYPE_KOOSMS :
            {
                curPay =  new SmsPay(mContext, aChargingItem, aListener);
                break;
            }
            case PAYTYPE_ALIPY:
            {
                curPay =  new KooAlipay(mContext, aChargingItem, aListener);
                break;
            }
            case PAYTYPE_MO9 :
            {
                curPay =  new Mo9Pay(mContext, aChargingItem, aListener);
                break;
            }
            // Every type that initSupportSdk adds has a case above. This branch is reached only if
            // a type is added to the set without a case.
            default:
            {
                KLog.e(toString(), "normal error");
                curPay = new ErrPay(mContext, aChargingItem, aListener);
                break;
            }
        }

        return curPay;
    }

    /**
     * 初始化sdk相关的对象
     */
    private void initSupportSdk()
    {
        if(OpCfg.Instance().SUPPORT_SDK_TYPE_ALIPY) {
            mSupportSdks.add(PaySdk.PAYTYPE_ALIPY);
        }

        if(OpCfg.Instance().SUPPORT_SDK_TYPE_KOOSMS) {
            mSupportSdks.add(PaySdk.PAYTYPE_KOOSMS);
        }

        if(OpCfg.Instance().SUPPORT_SDK_TYPE_MO9) {
            mSupportSdks.add(PaySdk.PAYTYPE_MO9);
        }
    }
}
