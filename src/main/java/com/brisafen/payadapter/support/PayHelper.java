/*
 * Singleton factory: getPayManager creates a new manager for the type on every call and stores it
 * as current, replacing the previous one.
 */
package com.brisafen.payadapter.support;

import android.app.Activity;

import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.huawei.HuaweiPayManager;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.wechat.WxPayManager;

/**
 * 支付管理器工厂; 记住最近一个管理器, 供微信支付结果页 (WXPayEntryActivity) 取回调
 */
public class PayHelper {
    /**
     * Type codes accepted by getPayManager; any other value yields an EmptyPayManager.
     */
    public static final int PAY_TYPE_HUAWEI = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    public static final int PAY_TYPE_WECHAT = 3;

    private static final PayHelper sInstance = new PayHelper();
    /**
     * Not synchronized; null until getPayManager is first called.
     */
    private BasePayManager mCurrentPayManager;

    public static PayHelper getInstance() {
        return sInstance;
    }

    public BasePayManager getPayManager(Activity activity, int payType) {
        switch (payType) {
            case PAY_TYPE_ALIPAY:
                mCurrentPayManager = new AliPayManager(activity);
                break;
            case PAY_TYPE_WECHAT:
                mCurrentPayManager = new WxPayManager(activity);
                break;
            case PAY_TYPE_HUAWEI:
                mCurrentPayManager = new HuaweiPayManager(activity);
                break;
            default:
                mCurrentPayManager = new EmptyPayManager(activity);
                break;
        }
        return mCurrentPayManager;
    }

    /**
     * Returns whatever the last getPayManager call created, which may belong to a different
     * activity than the caller.
     */
    public BasePayManager getCurrentPayManager() {
        return mCurrentPayManager;
    }
}
