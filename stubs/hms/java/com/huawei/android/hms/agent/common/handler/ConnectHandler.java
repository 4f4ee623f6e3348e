// Stand-in for the Huawei HMS Agent 2.x (not served).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
