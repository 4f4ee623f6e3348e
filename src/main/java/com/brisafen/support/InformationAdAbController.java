/*
 * Holds ad-frequency settings with built-in defaults and replaces them with remote A/B experiment
 * results. init must run first: it keeps the application context and calls
 * MCABTestManager.getOkHttpAbTestConfig five times. Each call's onSuccess parses the body's
 * experiment_variable into one field and catches any exception. The getters read those fields, and
 * the video-limit queries combine qyb_ad_video_time with today's count from SPUtilImpl. Values
 * change only when a success callback runs, so reads made before that see the defaults.
 */
package com.brisafen.support;

import android.content.Context;
import android.util.Log;

import com.dalletia.olduserandcompliance.util.PackageUtil;
import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.brisafen.support.utils.MachineManager;
import com.brisafen.support.utils.SPUtilImpl;

import org.json.JSONObject;

/*************************************
 * 资讯广告AB实验控制
 * **********************************
 */
public class InformationAdAbController {

    private static InformationAdAbController instance;
    private Context context;

    //插屏时间间隔 默认5分钟
    private int qyb_chaping_cooldown_time = 300;

    //Video广告限制数组 默认 1,5,6,6,6
    private int[] qyb_ad_video_time = {1, 5, 6, 6, 6};


    //全屏弹窗开关
    private boolean qyb_reader_popup_show = true;

    //信息流广告刷新时间
    private int qyb_ad_feed_time = 2;

    //底部广告栏开关
    private boolean qyb_ad_banner_open = false;


    //ab实验key
    private static final String ACTION_BG_TO_FRONT = "qyb_chaping_cooldown_time";
    /**
     * Experiment keys sent to MCABTestManager. Each key's string is the name of the field its
     * response updates; for example, ACTION_FEED_AD_SHOW fills qyb_ad_feed_time.
     */
    private static final String ACTION_REWARD_NO_AD = "qyb_ad_video_time";
    private static final String ACTION_FIRST_INTO_READER = "qyb_reader_popup_show";
    private static final String ACTION_FEED_AD_SHOW = "qyb_ad_feed_time";
    private static final String ACTION_BOTTOM_BANNER_AD_SHOW = "qyb_ad_banner_open";

    private InformationAdAbController() {
    }

    /**
     * Double-checked locking on the class object creates a single instance; getInstance itself
     * never calls init.
     */
    public static InformationAdAbController getInstance() {
        if (instance == null) {
            synchronized (InformationAdAbController.class) {
                if (null == instance) {
                    instance = new InformationAdAbController();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton holds no Activity; each request
        // below reads it.
        this.context = context.getApplicationContext();
        getBackgroundToFrontABTest();
        getRewardNoAdAbTest();
        getFirstIntoReadByHasAdAbTest();
        getInformationByHasAdAbTest();
        getBottomBannerShowByHasAdAbTest();
    }


    /**
     * 查询ui频控时间(视频后两个广告频控时间)
     */
    public int getNextTwoAdVideoMitigateHour() {
        // Adds the limit at today's count to the next one. With the defaults {1,5,6,6,6}, count 0
        // gives 1+5=6 and count 3 gives 6+6=12. Count 4 has no next entry, so it gives 6. Count 5
        // or a negative count gives 0.
        int currentCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        if (currentCount < qyb_ad_video_time.length && currentCount >= 0) {
            if (currentCount + 1 >= qyb_ad_video_time.length) {
                return qyb_ad_video_time[currentCount];
            } else {
                return qyb_ad_video_time[currentCount] + qyb_ad_video_time[currentCount + 1];
            }
        } else {
            return 0;
        }
    }

    /**
     * 查询ui频控时间(视频后下一个广告频控时间)
     */
    public int getNextAdVideoMitigateHour() {
        // Uses the same bounds as above: with the defaults, count 1 gives 5 and any count outside
        // 0..4 gives 0.
        int currentCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        if (currentCount < qyb_ad_video_time.length && currentCount >= 0) {
            return qyb_ad_video_time[currentCount];
        }
        return 0;
    }

    /**
     * 查询当前及下一次视频频控时间
     */
    public int[] getCurrentAndNextAdVideoMitigateHour() {
        // Returns the entries at count-1 and count. With the defaults, count 0 gives an empty
        // array and count 2 gives {5,6}. Count 5 gives only {6}, because no next entry exists.
        // Count 6 or more gives an empty array.
        int currentCount = SPUtilImpl.getTodayAdVideoMitigateCount();
        if (currentCount >= qyb_ad_video_time.length) {
            if (currentCount > qyb_ad_video_time.length) return new int[]{};

            return new int[]{qyb_ad_video_time[currentCount - 1]};
        } else {
            if (currentCount < 1) return new int[]{};

            return new int[]{qyb_ad_video_time[currentCount - 1], qyb_ad_video_time[currentCount]};
        }
    }


    /**
     * 判断距离上次展示是否已超过插屏广告时间间隔
     */
    public boolean checkBackgroundToFront(long frontTime) {
        // The cooldown is multiplied by 1000 before the comparison, so with the default 300 this
        // is true only when frontTime exceeds 300000.
        return frontTime > qyb_chaping_cooldown_time * 1000;
    }


    /**
     * 查询第一次后台时频控时间
     */
    public int getFirstAdMitigateHour() {
        // Each of these three getters requires the array to be longer than the index it reads plus
        // one. A five-entry array therefore yields entries 0, 1 and 2; a shorter one yields 0.
        if (qyb_ad_video_time.length > 1) {
            return qyb_ad_video_time[0];
        } else {
            return 0;
        }
    }

    /**
     * 查询第二次后台时频控时间
     */
    public int getTwoAdMitigateHour() {
        if (qyb_ad_video_time.length > 2) {
            return qyb_ad_video_time[1];
        } else {
            return 0;
        }
    }

    /**
     * 查询第其他次后台时频控时间
     */
    public int getOtherAdMitigateHour() {
        if (qyb_ad_video_time.length > 3) {
            return qyb_ad_video_time[2];
        } else {
            return 0;
        }
    }

    /**
     * 查询总频控时间
     */
    public int getTotalAdMitigateHour() {
        int other = 0;
        // Sums every entry only when the array has at least five; the defaults give 1+5+6+6+6=24.
        // The remote update only writes into the existing slots, so the length stays five.
        if (qyb_ad_video_time.length >= 5) {
            for (int aQyb_ad_video_time : qyb_ad_video_time) {
                other += aQyb_ad_video_time;
            }
        }
        return other;
    }

    /**
     * 查询是否允许阅读收入模式弹窗提示
     */
    public boolean isShowReadAdPopup() {
        return qyb_reader_popup_show;
    }

    /**
     * 信息流广告刷新时间
     */
    public int getInformationAdStayTime() {
        return qyb_ad_feed_time;
    }

    /**
     * 底部banner和手机样式广告
     */
    public boolean isShowBannerAd() {
        return qyb_ad_banner_open;
    }


    /**
     * 获取后台转前台的插屏时间配置
     */
    private void getBackgroundToFrontABTest() {

        // experiment_variable must parse as an integer. A missing variable gives an empty string,
        // which throws and keeps the 300 default.
        MCABTestManager.getOkHttpAbTestConfig(ACTION_BG_TO_FRONT, MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    String value = bodyJson.optString("experiment_variable");
                    int time = Integer.parseInt(value);
                    qyb_chaping_cooldown_time = time;
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String errorContent) {

            }
        });
    }

    /**
     * 获取视频广告的观看时长的频控间隔 (1，5，6，6， 6各自小时的频控)
     */
    private void getRewardNoAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig(ACTION_REWARD_NO_AD, MachineManager.instance().getMachine(context),
                true, new OkHttpCallback() {
                    @Override
                    public void onStart(OkHttpDisposable disposable) {

                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject bodyJson = new JSONObject(body);
                            String value = bodyJson.optString("experiment_variable");
                            // Only a list of exactly five comma-separated values is applied, such
                            // as "2,4,6,8,10"; any other count keeps the current array. Entries
                            // are written one by one, so a bad number at position i leaves the
                            // positions before i already replaced.
                            String[] times = value.split(",");
                            if (times.length == 5) {
                                for (int i = 0; i < 5; i++) {
                                    qyb_ad_video_time[i] = Integer.parseInt(times[i]);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(String errorContent) {

                    }
                });
    }

    /**
     * 进入阅读器时是否展示收益弹窗
     */
    private void getFirstIntoReadByHasAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig(ACTION_FIRST_INTO_READER, MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    String isShow = bodyJson.optString("experiment_variable");
                    // Only the exact string "1" turns the popup on; any other value, including an
                    // empty one, turns it off.
                    qyb_reader_popup_show = "1".equals(isShow);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String errorContent) {

            }
        });
    }

    /**
     * 获取信息流广告刷新时间
     */
    private void getInformationByHasAdAbTest() {
        MCABTestManager.getOkHttpAbTestConfig(ACTION_FEED_AD_SHOW, MachineManager.instance().getMachine(context), true, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    String time = bodyJson.optString("experiment_variable");
                    Log.e("MCABTestManager", "qyb_ad_feed_time=" + time);
                    // A non-integer value throws, is logged, and leaves the default of 2.
                    int timeInt = Integer.parseInt(time);
                    qyb_ad_feed_time = timeInt;
                } catch (Exception e) {
                    Log.e("MCABTestManager", e.toString());
                }
            }

            @Override
            public void onError(String errorContent) {
                Log.e("MCABTestManager", errorContent);
            }
        });
    }


    /**
     * 阅读页面底部banner和手机样式广告
     */
    private void getBottomBannerShowByHasAdAbTest() {
        // Unlike the other requests, this one passes the app version name as the second argument
        // instead of the machine id.
        MCABTestManager.getOkHttpAbTestConfig(ACTION_BOTTOM_BANNER_AD_SHOW, PackageUtil.getVersionName(context),
                true, new OkHttpCallback() {
                    @Override
                    public void onStart(OkHttpDisposable disposable) {

                    }

                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject bodyJson = new JSONObject(body);
                            String isShow = bodyJson.optString("experiment_variable");
                            // Only the exact string "open" enables the banner; anything else
                            // disables it.
                            qyb_ad_banner_open = "open".equals(isShow);
                            Log.e("MCABTestManager", "qyb_ad_banner_open=" + isShow);
                        } catch (Exception e) {
                            Log.e("MCABTestManager", e.toString());
                        }
                    }

                    @Override
                    public void onError(String errorContent) {
                        Log.e("MCABTestManager", errorContent);
                    }
                });
    }

}
