// Stand-in for the Tencent GDT (Youlianghui) ad SDK (vendor AAR, not served): the members the app calls.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
        Log.i("GDTAdSdk", "init appId=" + appId);
    }
}
