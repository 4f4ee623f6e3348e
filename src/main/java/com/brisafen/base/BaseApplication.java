/*
 * Stores the application context at startup for static access; it is null until onCreate has run.
 */
package com.brisafen.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
