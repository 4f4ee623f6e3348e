/*
 * Adds a time limit to device-bound activation: files go to ACF-a-1 through the time-aware
 * address, and a download first requests the server clock so expiry checks can use server time.
 */
package com.selroza.activeCode;

import android.content.Context;

import com.selroza.tools.CommonTools;

/**
 * 将激活信息(激活码)增加时间信息；可以实现失效退出；
 */
public class ActiveByActiveIDWithTimeMgr extends ActiveByActiveIDMgr {

    private final static String TAG = "ActiveByActiveIDWithTimeMgr";

    public ActiveByActiveIDWithTimeMgr(Context context) {
        super(context);
    }


    @Override
    String getAuthFileName() {
        return "ACF-a-1";
    }

    @Override
    String getActiveAddress() {
        return CommonTools.getActiveCodeWithTimeAddress();
    }


    @Override
    public long CheckActiveCode(String activeID, long timeLimit) {

        // A non-positive limit fails with -1 before the auth file is read, so this method cannot
        // disable the time check.
        if (timeLimit <= 0)
            return -1;

        long ret = super.CheckActiveCode(activeID, timeLimit);

        if (ret >= 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public void getActiveFile(String activeID, ActiveCodeCallback callback) {

        setServerTime();
        super.getActiveFile(activeID, callback);
    }

}
