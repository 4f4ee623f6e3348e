package com.brisafen.support.utils;

/**
 * Ad frequency values kept in SPUtil.
 */
public class SPUtilImpl {

    public static final String KEY_AD_VIDEO_MITIGATE_COUNT = "ad_video_mitigate_count";
    public static final String KEY_AD_VIDEO_MITIGATE_DATE = "ad_video_mitigate_date";
    public static final String KEY_AD_MITIGATE_END_TIME = "ad_mitigate_end_time";

    /**
     * The reward-video count stored for today; a count stored on another day reads as 0.
     */
    public static int getTodayAdVideoMitigateCount() {
        String today = DateUtils.parseMillisecondToString(System.currentTimeMillis(), "yyyy-MM-dd");
        if (!today.equals(SPUtil.getString(KEY_AD_VIDEO_MITIGATE_DATE))) {
            return 0;
        }
        return (int) SPUtil.getLong(KEY_AD_VIDEO_MITIGATE_COUNT);
    }

    /**
     * False while the stored ad pause (an absolute end time in ms) lasts.
     */
    public static boolean isTimeCanLoadAd() {
        return System.currentTimeMillis() >= SPUtil.getLong(KEY_AD_MITIGATE_END_TIME);
    }
}
