// Stand-in for Mob ShareSDK (delivered by Mob's Gradle plugin, not Maven): init only records the context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
