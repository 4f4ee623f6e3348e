// Stand-in for the Huawei HMS Agent 2.x (not served).
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignOutResult;

public interface SignOutHandler {
    void onResult(int rtnCode, SignOutResult result);
}
