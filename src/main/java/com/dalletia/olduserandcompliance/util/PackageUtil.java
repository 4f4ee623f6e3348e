/*
 * Reads this app's versionName from PackageManager, giving an empty string when the lookup throws
 * NameNotFoundException.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
