/*
 * Provides a payment manager that performs no payment. pay reports failure with code 0 and an
 * empty message, a null callback is ignored, and checkPayConfig always returns false.
 */
package com.brisafen.payadapter.nono;

import android.content.Context;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.util.Map;

/**
 * 空实现的支付管理类，支付时直接回调失败
 */
public class EmptyPayManager extends BasePayManager {

    public EmptyPayManager(Context context) {
        super(context);
    }

    @Override
    protected boolean checkPayConfig() {
        return false;
    }

    @Override
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        if(callback!=null){
            callback.onFailed(0,"");
        }
    }
}
