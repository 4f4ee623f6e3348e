/*
 * Picks the "resultStatus" and "result" entries out of a payment result map and ignores other
 * keys. A null map, or a missing key, leaves the matching field null.
 */
package com.brisafen.payadapter.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果: resultStatus / result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // TextUtils.equals tolerates a null key without throwing.
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
