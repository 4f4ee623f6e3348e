// Stand-in for the Pangle / CSJ ad SDK (vendor AAR, not served): the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.getAppId());
    }
}
