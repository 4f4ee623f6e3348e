/*
 * Asks the package manager for the meta-data bundle of the app's own package. A package that isn't
 * found comes back to the caller as null.
 */
package com.brisafen.payadapter.support.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ApplicationInfoUtils {

    public static Bundle getApplicationMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
