/*
 * Collects the server endpoint URLs, the registration app id and key kept in one private
 * SharedPreferences file, a builder for the JSON head sent with reports, and a check that a
 * reply's leading timestamp is within 20 minutes of the device clock. Registration is saved by
 * saveRegisterInfo and read back by checkRegister and the two getters.
 */
package com.selroza.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTools {
    private static final String TAG = "CommonTools";
    private static final String SP_NAME = "selroza_security";
    private static final String KEY_APP_ID = "REGISTER_APP_ID";
    private static final String KEY_PUB_KEY = "REGISTER_PUB_KEY";
    private static final String SERVER = "https://sdk-security.example";
    /** Server replies start with their time as yyyyMMddHHmmss. */
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";
    /**
     * 20 × 60 × 1000 = 1,200,000 ms.
     */
    private static final long MAX_AGE_MS = 20 * 60 * 1000L;

    public static String getRegisterAddress() {
        return SERVER + "/register";
    }

    public static String getActiveCodeAddress() {
        return SERVER + "/activeCode";
    }

    public static String getActiveCodeWithTimeAddress() {
        return SERVER + "/activeCodeWithTime";
    }

    public static String getAuthorizeAppCodeAddress() {
        return SERVER + "/authorizeApp";
    }

    public static String getDNSUploadAddress() {
        return "https://httpdns.example/upload";
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getRegisterKey(Context context) {
        // Returns "" rather than null until saveRegisterInfo has run.
        return sp(context).getString(KEY_PUB_KEY, "");
    }

    public static String getRegisterAppId(Context context) {
        return sp(context).getString(KEY_APP_ID, "");
    }

    public static boolean checkRegister(Context context) {
        // Both parts must hold: a key of any length and an app id of at least 32 characters, so a
        // 31-character id still counts as unregistered.
        return !TextUtils.isEmpty(getRegisterKey(context)) && getRegisterAppId(context).length() >= 32;
    }

    public static void saveRegisterInfo(Context context, String appId, String key) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following checkRegister already sees the new pair.
        sp(context).edit().putString(KEY_APP_ID, appId).putString(KEY_PUB_KEY, key).apply();
    }

    public static void putStringSharePreference(Context context, String key, String value) {
        // Writes into the same file as the registration pair, so a caller key equal to
        // REGISTER_APP_ID or REGISTER_PUB_KEY replaces it.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getStringSharePreference(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** The request head every report carries: business type, version and the content. */
    public static String generateHttpFixedData(String type, String version, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("version", version);
            // The time is the device's current time in its default time zone, in the same format
            // isOvertime20min reads back.
            json.put("time", new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date()));
            json.put("content", content);
        } catch (JSONException e) {
            // Fields put before the failure stay, so the returned JSON can be partial.
            JDJRLog.e(TAG, "generateHttpFixedData " + e);
        }
        return json.toString();
    }

    /** True when the reply's leading time is missing or more than 20 minutes away from now. */
    public static boolean isOvertime20min(String result) {
        if (result == null || result.length() < TIME_FORMAT.length()) {
            return true;
        }
        try {
            // A new formatter per call, since SimpleDateFormat must not be shared between threads;
            // only the first 14 characters are parsed and whatever follows is ignored.
            Date time = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(result.substring(0, TIME_FORMAT.length()));
            // The absolute difference means a time more than 20 minutes in the future also fails,
            // e.g. 1,200,001 ms either way returns true and exactly 1,200,000 returns false.
            return Math.abs(System.currentTimeMillis() - time.getTime()) > MAX_AGE_MS;
        } catch (ParseException e) {
            return true;
        }
    }
}
