/*
 * Sends a WeChat payment request built from fields the caller supplies. The base constructor's
 * checkPayConfig call reads the app id from manifest meta-data and stores it in WxManager.APP_ID
 * before this constructor obtains the IWXAPI. pay repeats that check and throws
 * PayConfigErrorException when the id is absent or empty. It then keeps the callback for retrieval
 * through getOnPayResultCallback and hands a PayReq to api.sendReq.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * 可根据需要自行修改
 */
public class WxPayManager  extends BasePayManager {
    public static final String META_KEY_WEHCAT_PAY_APP_ID = "com.brisafen.pay.wechat.appid";

    public static final String KEY_PARTNER_ID = "key_partner_id";
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_PREPAYID = "key_prepayid";
    public static final String KEY_NONCESTR = "key_nonceStr";
    public static final String KEY_TIMESTAMP = "key_timestamp";
    public static final String KEY_SIGN = "key_sign";
    public static final String KEY_EXTDATA = "key_extData";

    /**
     * Overwritten on each pay, so only the most recent callback can be retrieved.
     */
    private OnPayResultCallback mOnPayResultCallback;
    private IWXAPI api;

    public WxPayManager(Context context) {
        super(context);
        api = WxManager.getWXApi(context);
    }

    public OnPayResultCallback getOnPayResultCallback() {
        return mOnPayResultCallback;
    }

    @Override
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        if(!checkPayConfig()){
            throw new PayConfigErrorException("微信支付AppId未配置");
        }
        mOnPayResultCallback = callback;
        // A missing key leaves the matching PayReq field null; none of these values is validated
        // here.
        String appId = payParams.get(KEY_APP_ID);
        String partnerId = payParams.get(KEY_PARTNER_ID);
        String prepayId = payParams.get(KEY_PREPAYID);
        String nonceStr = payParams.get(KEY_NONCESTR);
        String timeStamp = payParams.get(KEY_TIMESTAMP);
        String sign = payParams.get(KEY_SIGN);
        String extData = payParams.get(KEY_EXTDATA);


        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // The package value is a constant rather than a value read from payParams.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.extData = extData;
        api.sendReq(req);
    }

    @Override
    protected boolean checkPayConfig() {
        Bundle metadata = ApplicationInfoUtils.getApplicationMetaData(mContext);
        String applicationId = null;
        if (metadata != null) {
            applicationId = metadata.getString(META_KEY_WEHCAT_PAY_APP_ID);
            // Side effect: WxManager.APP_ID is replaced on every check where meta-data exists,
            // even with null when the key is absent.
            WxManager.APP_ID = applicationId;
        }
        return !TextUtils.isEmpty(applicationId);
    }
}
