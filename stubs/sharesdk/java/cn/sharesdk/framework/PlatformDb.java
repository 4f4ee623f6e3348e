// Stand-in for Mob ShareSDK (not served): the stored authorization of one platform.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one platform's authorization as string keys; removeAccount clears them all.
 */
public class PlatformDb {
    private final Map<String, String> mData = new HashMap<>();

    public String getToken() {
        return mData.get("token");
    }

    public String getUserId() {
        return mData.get("userID");
    }

    public long getExpiresTime() {
        String value = mData.get("expiresTime");
        return value == null ? 0 : Long.parseLong(value);
    }

    public String get(String key) {
        return mData.get(key);
    }

    public void put(String key, String value) {
        mData.put(key, value);
    }

    void removeAccount() {
        mData.clear();
    }
}
