// Stand-in for Umeng analytics (com.umeng.umsdk:common not served in a usable version): the members the app calls; events are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("MobclickAgent", "event " + eventId + " " + params);
    }
}
