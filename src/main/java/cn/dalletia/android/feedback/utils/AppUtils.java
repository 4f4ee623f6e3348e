/*
 * Reads the app's own package name, and its version name from PackageManager; the version name is
 * empty when the lookup throws NameNotFoundException.
 */
package cn.dalletia.android.feedback.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
