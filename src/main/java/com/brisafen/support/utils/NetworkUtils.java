/*
 * Sorts the active network into Wi-Fi, mobile, other or none through ConnectivityManager on the
 * application context.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brisafen.base.BaseApplication;

public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER, NETWORK_NO
    }

    public static boolean isAvailable() {
        return getNetworkType() != NetworkType.NETWORK_NO;
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network, or a network not yet connected all count as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, gives NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_OTHER;
    }
}
