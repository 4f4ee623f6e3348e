/*
 * Carries the result flag that XCSUPrivacySDK passes to OnPrivacyCallBack.
 */
package com.dalletia.olduserandcompliance.bean.base;

public class PrivacyEvent {
    private final int flag;

    public PrivacyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
