/*
 * Static holder for the Context passed to init, together with an UploadPolicy enum whose constants
 * share their names with the private int policy codes 0 through 4.
 */
package com.jd.ai.stat;

import android.content.Context;

public final class JDStatInterface {

    private static final int UPLOAD_POLICY_REALITME = 0;
    private static final int UPLOAD_POLICY_WIFI_ONLY = 1;
    private static final int UPLOAD_POLICY_BATCH = 2;
    private static final int UPLOAD_POLICY_INTERVAL = 3;
    private static final int UPLOAD_POLICY_DEBUG = 4;

    private static Context mContext;

    /**
     * Constants are declared in the same order as the int codes above, so each ordinal equals the
     * matching int value; for example UPLOAD_POLICY_BATCH has ordinal 2.
     */
    public enum UploadPolicy {
        UPLOAD_POLICY_REALITME,
        UPLOAD_POLICY_WIFI_ONLY,
        UPLOAD_POLICY_BATCH,
        UPLOAD_POLICY_INTERVAL,
        UPLOAD_POLICY_DEBUG,
    }

    /**
     * initializing
     *
     * @param context
     * @param appId
     */
    public static void init(Context context, String appId) {
        // The Context is kept in a static field for the life of the process, and appId is not
        // stored.
        mContext=context;

    }

    /**
     * set upload policy
     *
     * @param policy
     */
    public static void setUploadPolicy(UploadPolicy policy) {


    }


    /**
     * set url to upload statistics
     *
     * @param url
     */
    public static void setUrl(String url) {

    }

    public static void recordBegin(Context context) {

    }

    public static void recordEnd() {

    }

    public static void rePort() {
    }

}
