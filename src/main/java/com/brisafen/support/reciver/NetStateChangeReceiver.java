/*
 * Relays connectivity changes to a static list of observers through one shared receiver instance
 * registered on the application context. On each connectivity broadcast the network type is read
 * once. Every observer then hears onNetDisconnected for NETWORK_NO, or onNetConnected with the
 * type otherwise.
 */
package com.brisafen.support.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brisafen.support.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers when the connection is lost or comes back. The receiver is
 * registered once; later registerReceiver calls only count up until as many unRegisterReceiver
 * calls have come.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected(NetworkUtils.NetworkType networkType);
    }

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private static final List<NetStateChangeObserver> sObservers = new ArrayList<>();
    private static int sRegisterCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        // Iterates over a copy, so an observer may register or unregister itself from its callback
        // without a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(sObservers)) {
            if (type == NetworkUtils.NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void registerReceiver(Context context) {
        // Post-increment means only the call that moves the count from 0 to 1 registers; for
        // example, three calls register once and leave the count at 3.
        if (sRegisterCount++ == 0) {
            context.getApplicationContext().registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unRegisterReceiver(Context context) {
        // The count > 0 guard keeps an extra call from driving the count negative or unregistering
        // a receiver that isn't registered.
        if (sRegisterCount > 0 && --sRegisterCount == 0) {
            context.getApplicationContext().unregisterReceiver(INSTANCE);
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        sObservers.remove(observer);
    }
}
