/*
 * Counts SDK calls in a static in-memory counter. On recordEnd it adds that count to the total
 * persisted by SdkStatDb and resets the counter.
 */
package com.jd.ai.stat;

import android.content.Context;

public class StatSdk {

    private static StatSdk instance;

    private Context mContext;

    private static int mCount = 0;

    protected static synchronized StatSdk getInstance(Context context) {
        if (instance == null) {
            instance = new StatSdk(context);
        }
        return instance;
    }


    private StatSdk(Context context) {
        this.mContext = context;
    }

    protected void init() {

    }

    protected static void recordBegin(Context context) {
        mCount++;
    }

    protected static void recordEnd(Context context) {
        // For example, a stored total of 10 plus three recordBegin calls since the last flush
        // stores 13.
        int record = SdkStatDb.getCallNumforSharedPre(context) + mCount;
        SdkStatDb.setCallNumforSharedPre(context, record);
        mCount = 0;
    }


}
