/*
 * Resolves the device id once per process and caches it in a singleton. The lookup is
 * synchronized, so concurrent callers share one result.
 */
package com.brisafen.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent to the servers: ANDROID_ID, or a random id kept once made.
 */
public class MachineManager {

    private static final String KEY_MACHINE = "machine_id";
    private static final MachineManager INSTANCE = new MachineManager();
    private String mMachine;

    public static MachineManager instance() {
        return INSTANCE;
    }

    @SuppressLint("HardwareIds")
    public synchronized String getMachine(Context context) {
        if (TextUtils.isEmpty(mMachine)) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Fallback order is ANDROID_ID, then the id stored under machine_id, then a new
            // 32-character UUID with dashes removed. That new id is saved, so later runs reuse it.
            if (TextUtils.isEmpty(id)) {
                id = SPUtil.getString(KEY_MACHINE);
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    SPUtil.putString(KEY_MACHINE, id);
                }
            }
            mMachine = id;
        }
        return mMachine;
    }
}
