/*
 * Reads this app's PackageInfo and returns its version name or first install time. It gives "" or
 * 0 when the package is not found.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // firstInstallTime is in milliseconds since the epoch, the same base as
        // System.currentTimeMillis.
        return info == null ? 0 : info.firstInstallTime;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
