/*
 * Guards a Huawei payment behind a manifest check and hands the actual work to HuaweiPayDelegate,
 * which is built in the constructor. pay first rejects a null callback. It then requires the
 * application meta-data to hold a non-empty value under META_KEY_HUAWEI_PAY_PUB_KEYS, throwing
 * PayConfigErrorException when it does not, and only then forwards the whole parameter map.
 * destroy clears the base context, then destroys and drops the delegate.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;

import java.util.Map;
import java.util.Objects;

/**
 * 可根据需要自行修改
 */
public final class HuaweiPayManager extends BasePayManager {


    /**
     * Manifest meta-data name whose value checkPayConfig reads; an absent or empty value fails the
     * check.
     */
    public static final String META_KEY_HUAWEI_PAY_PUB_KEYS = "com.brisafen.pay.huawei.pay_pub_keys";

    /**
     * Keys for entries in the payParams map. This class reads none of them itself and passes the
     * whole map to the delegate.
     */
    public static final String PAY_KEY_SERVICECATALOG = "pay_key_servicecatalog";
    public static final String PAY_KEY_PRODUCT_NAME = "pay_key_product_name";
    public static final String PAY_KEY_PRODUCT_DES = "pay_key_product_des";
    public static final String PAY_KEY_PAY_AMOUNT = "pay_key_pay_amount";
    public static final String PAY_KEY_CURRENCY = "pay_key_currency";
    public static final String PAY_KEY_MERCHANTNAME = "pay_key_merchantname";
    public static final String PAY_KEY_APPLICATION_ID = "pay_application_id";
    public static final String PAY_KEY_COUNTRY = "pay_key_country";
    public static final String PAY_KEY_URL = "pay_key_url";
    public static final String PAY_KEY_SDKCHANNEL = "pay_key_sdkchannel";
    public static final String PAY_KEY_URLVER = "pay_key_urlver";
    public static final String PAY_KEY_PAY_ID = "pay_key_pay_id";
    public static final String PAY_KEY_SIGN = "pay_key_sign";
    public static final String PAY_KEY_EXTRESERVED = "PAY_KEY_EXTRESERVED";

    private HuaweiPayDelegate mHuaweiPayDelegate;

    public HuaweiPayManager(Context context) {
        super(context);
        this.mHuaweiPayDelegate = new HuaweiPayDelegate(context);
    }

    @Override
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        // Fails fast with NullPointerException before any config check or delegate call.
        Objects.requireNonNull(callback);
        if(!checkPayConfig()){
            throw new PayConfigErrorException("华为支付公钥未在AndroidManifest中配置");
        }
        this.mHuaweiPayDelegate.pay(payParams, callback);
    }

    @Override
    public boolean checkPayConfig() {
        Bundle metadata = ApplicationInfoUtils.getApplicationMetaData(mContext);
        String applicationId = metadata != null ?
                metadata.getString(HuaweiPayManager.META_KEY_HUAWEI_PAY_PUB_KEYS) : null;
        return !TextUtils.isEmpty(applicationId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run more than once. After it the delegate is gone, so pay
        // must not be called after destroy.
        if (mHuaweiPayDelegate != null) {
            mHuaweiPayDelegate.destroy();
            mHuaweiPayDelegate = null;
        }
    }
}
