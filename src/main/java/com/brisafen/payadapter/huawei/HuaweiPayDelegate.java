/*
 * Copies fixed keys from a string map into a PayReq, hands it to the HMS Agent pay API, and maps
 * the answer onto the shared callback. Success needs both the agent result code and the pay info
 * return code to signal success. destroy clears the stored context, which serves only as a flag
 * that silences later results.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;

import com.brisafen.payadapter.support.OnPayResultCallback;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.Map;

/**
 * 华为支付: 由参数组装 PayReq 交给 HMS Agent, 结果转给 OnPayResultCallback
 */
public class HuaweiPayDelegate {
    private Context mContext;

    public HuaweiPayDelegate(Context context) {
        mContext = context;
    }

    /**
     * Missing keys leave the matching request fields null; only the channel is parsed, becoming 0
     * when absent or not a number.
     */
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        PayReq req = new PayReq();
        req.productName = payParams.get(HuaweiPayManager.PAY_KEY_PRODUCT_NAME);
        req.productDesc = payParams.get(HuaweiPayManager.PAY_KEY_PRODUCT_DES);
        req.applicationID = payParams.get(HuaweiPayManager.PAY_KEY_APPLICATION_ID);
        req.amount = payParams.get(HuaweiPayManager.PAY_KEY_PAY_AMOUNT);
        req.requestId = payParams.get(HuaweiPayManager.PAY_KEY_PAY_ID);
        req.country = payParams.get(HuaweiPayManager.PAY_KEY_COUNTRY);
        req.currency = payParams.get(HuaweiPayManager.PAY_KEY_CURRENCY);
        req.sdkChannel = parseInt(payParams.get(HuaweiPayManager.PAY_KEY_SDKCHANNEL));
        req.urlVer = payParams.get(HuaweiPayManager.PAY_KEY_URLVER);
        req.url = payParams.get(HuaweiPayManager.PAY_KEY_URL);
        req.merchantName = payParams.get(HuaweiPayManager.PAY_KEY_MERCHANTNAME);
        req.serviceCatalog = payParams.get(HuaweiPayManager.PAY_KEY_SERVICECATALOG);
        req.extReserved = payParams.get(HuaweiPayManager.PAY_KEY_EXTRESERVED);
        req.sign = payParams.get(HuaweiPayManager.PAY_KEY_SIGN);
        HMSAgent.Pay.pay(req, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                // 销毁后不再回调
                if (mContext == null) {
                    return;
                }
                // A pay info return code of 0 counts as paid; any other code, or a null payInfo,
                // is reported as failure with the agent code.
                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payInfo != null && payInfo.getReturnCode() == 0) {
                    callback.onSuccess();
                } else {
                    // The error text is empty when no pay info came back.
                    callback.onFailed(retCode, payInfo != null ? payInfo.getErrMsg() : "");
                }
            }
        });
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void destroy() {
        mContext = null;
    }
}
