/*
 * Common base for payment managers: each stores a Context, takes payments through pay, and drops
 * the Context in destroy.
 */
package com.brisafen.payadapter.support;

import android.content.Context;

import java.util.Map;

/**
 * 可根据需要自行修改
 */
public abstract class BasePayManager {
    public static final String PAY_KEY_ORDER_ID = "pay_key_order_id";
    protected Context mContext;

    public BasePayManager(Context context) {
        this.mContext = context;
        // This call runs before any subclass field initialiser or constructor body, so overrides
        // can rely only on mContext; its result is ignored.
        checkPayConfig();
    }

    protected abstract boolean checkPayConfig();

    /**
     * 支付方法
     */
    public abstract void pay(Map<String, String> payParams, OnPayResultCallback callback);


    /**
     * 销毁
     */
    public void destroy() {
        mContext = null;
    }
}
