// Stand-in for the Quying ad SDK (not served): the members the app calls; ads load from nothing and show as labelled placeholders.
package com.iaalz.tzjyg.ww.sdk;

import android.content.Context;
import android.util.Log;

public class RDManager {
    public static void init(Context context, String appId) {
        Log.i("RDManager", "init appId=" + appId);
    }
}
