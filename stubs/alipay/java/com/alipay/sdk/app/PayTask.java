// Stand-in for the Alipay SDK (alipaysdk-android, not served): payV2 answers unpaid
// ("4000", order payment failed) unless a test sets RESULT_STATUS.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static String RESULT_STATUS = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS);
        result.put("result", "");
        result.put("memo", "9000".equals(RESULT_STATUS) ? "" : "支付未完成");
        return result;
    }
}
