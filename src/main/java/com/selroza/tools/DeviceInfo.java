/*
 * Reads the host app and device facts that requests report: package, version name, Android ID,
 * maker and model, OS version, location and the SDK version, each falling back to "" where the
 * platform gives nothing. composeJson fills a JSONObject from alternating keys and values.
 */
package com.selroza.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private static final String SDK_VERSION = "1.0.0";
    private final Context mContext;

    private DeviceInfo(Context context) {
        // Prefers the application context so an instance does not keep an Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceInfo newInstance(Context context) {
        return new DeviceInfo(context);
    }

    public String getAppPackageName() {
        return mContext.getPackageName();
    }

    public String getAppVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" rather than null when the package cannot be found.
            return "";
        }
    }

    public String getDeviceID() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; callers get "" instead.
        return id == null ? "" : id;
    }

    public String getDeviceType() {
        // E.g. maker "Acme" and model "X1" give "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOS() {
        return "android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "latitude,longitude" of the last known fix, or "" without one. */
    public String getDeviceLocation() {
        Location location = LocationUtils.newInstance(mContext).getLocation();
        // Latitude and longitude are joined with a comma and no space.
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /** Puts key, value, key, value ... into json. */
    public static void composeJson(JSONObject json, Object... keyValuePairs) {
        // Walks pairs; a trailing key without a value is dropped, so ("a", 1, "b") puts only "a".
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            try {
                // Keys go through String.valueOf, so a null key is stored as "null"; null values
                // become "".
                json.put(String.valueOf(keyValuePairs[i]), keyValuePairs[i + 1] == null ? "" : keyValuePairs[i + 1]);
            } catch (JSONException e) {
                // A failing pair, such as a NaN double, is logged and skipped, and the rest are
                // still put.
                JDJRLog.e("DeviceInfo", "composeJson " + e);
            }
        }
    }
}
