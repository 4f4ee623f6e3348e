/*
 * Version name of the running app, or an empty string when the package isn't found.
 */
package com.brisafen.support.utils;

import com.brisafen.base.BaseApplication;

public class AppUtils {

    public static String getAppVersionName() {
        return PackageUtil.getVersionName(BaseApplication.getAppContext());
    }
}
