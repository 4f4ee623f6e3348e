/*
 * Wraps rewarded-ad loading for one activity. The Builder sets the fields and build() runs init,
 * which validates them, subscribes to the lifecycle, restores a per-day load counter from
 * preferences, and creates two ad strategies: one renders each ad as soon as it arrives, the other
 * keeps its ad for the next loadRewardAd call. Every load request raises the counter and saves it
 * as JSON, and loads stop once it reaches maxNum. Each ad event is passed to OnRewardAdCallback
 * with a flag that is true when it came from the preload strategy. ON_DESTROY drops all references
 * and destroys both strategies.
 */
package cn.dalletia.read.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.dalletia.read.sdk.ReadNovelCallBack;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.SimpleRewardAdCallback;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 激励模式封装
 */
public class RewardAdHelper implements LifecycleObserver {
    private Activity activity;
    private Lifecycle lifecycle;
    /**
     * Preference key for the daily counter; when null, no counter is kept and no daily limit
     * applies.
     */
    private String spKey;
    /**
     * 最大广告数
     */
    private int maxNum = 3;
    /**
     * 广告索引
     */
    private int adIndex = 0;
    /**
     * 是否预加载， 默认false
     */
    private boolean isPreload = false;

    private final Gson gson = new Gson();
    private BaseRewardAdStrategy rewardAdStrategy;
    private BaseRewardAdStrategy preloadRewardAdStrategy;

    /**
     * Ad received by the preload strategy and not yet shown; loadRewardAd renders it and clears
     * it.
     */
    private IEcokRewardAd preloadRewardAd;
    private OnRewardAdCallback callback;
    /**
     * Created by init whenever spKey is set, and stays null otherwise.
     */
    private DailyNum dailyNum;

    /**
     * Only the Builder creates instances, so init always runs before the helper is handed out.
     */
    private RewardAdHelper() {
    }


    /**
     * Throws a RuntimeException when activity or lifecycle is null or maxNum is not positive,
     * before anything is registered or loaded.
     */
    private void init() {
        if (activity == null) {
            throw new RuntimeException("Activity has be not null");
        }

        if (lifecycle == null) {
            throw new RuntimeException("Lifecycle has be not null");
        }
        if (maxNum <= 0) {
            throw new RuntimeException("MaxNum has be > 0");
        }

        // Registering here is what makes onDestroy run automatically when the lifecycle ends.
        lifecycle.addObserver(this);

        if (spKey != null) {
            String str = ContextExtensionsKt.getPrefString(activity, spKey, null);
            if (!TextUtils.isEmpty(str)) {
                try {
                    dailyNum = gson.fromJson(str, DailyNum.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (dailyNum == null) {
                dailyNum = new DailyNum();
            } else {
                String todayStr = DailyNum.getTodayStr();
                // A counter saved on an earlier day is reset to 0 for today. The reset is written
                // back only on the next updateDailyNum.
                if (!todayStr.equals(dailyNum.date)) {
                    dailyNum.setDate(todayStr);
                    dailyNum.setNum(0);
                }
            }
        }

        // Both strategies use the same adIndex but are separate objects, so a stored preload ad
        // and a direct load can coexist.
        rewardAdStrategy = AdManger.getRewardAd(activity, adIndex);
        rewardAdStrategy.setAdLoadResultCallback(new SimpleRewardAdCallback() {
            @Override
            public void onAdReceive(IEcokRewardAd info) {
                if (info != null) {
                    // Ads from this strategy are shown at once. A null ad is still reported as
                    // received.
                    info.render();
                }
                if (callback != null) {
                    callback.onAdReceive(false);
                }
            }

            @Override
            public void onAdLoadFailed(String msg) {
                if (callback != null) {
                    callback.onAdFailed(false);
                }
            }

            @Override
            public void onAdExpose(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdExpose(false);
                }
            }

            @Override
            public void onAdClick(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdClick(false);
                }
            }

            @Override
            public void onAdClose(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdClose(false);
                }
            }

            @Override
            public void onReward(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onReward(false);
                }
            }
        });
        preloadRewardAdStrategy = AdManger.getRewardAd(activity, adIndex);
        preloadRewardAdStrategy.setAdLoadResultCallback(new SimpleRewardAdCallback() {
            @Override
            public void onAdReceive(IEcokRewardAd info) {
                // The ad is stored, not shown. A later arrival replaces one that was never shown.
                preloadRewardAd = info;
                if (callback != null) {
                    callback.onAdReceive(true);
                }
            }

            @Override
            public void onAdLoadFailed(String msg) {
                if (callback != null) {
                    callback.onAdFailed(true);
                }
            }

            @Override
            public void onAdExpose(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdExpose(true);
                }
            }

            @Override
            public void onAdClick(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdClick(true);
                }
            }

            @Override
            public void onAdClose(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onAdClose(true);
                }
            }

            @Override
            public void onReward(IEcokRewardAd info) {
                if (callback != null) {
                    callback.onReward(true);
                }
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clearing callback and activity means late ad events are no longer forwarded and
        // updateDailyNum no longer counts or saves.
        callback = null;
        preloadRewardAd = null;
        lifecycle = null;
        activity = null;
        if (rewardAdStrategy != null) {
            rewardAdStrategy.destroy();
            rewardAdStrategy = null;
        }
        if (preloadRewardAdStrategy != null) {
            preloadRewardAdStrategy.destroy();
            preloadRewardAdStrategy = null;
        }
    }

    /**
     * Returns silently after onDestroy, when the SDK has no callback, or when that callback's
     * isLoadRewardAd is false.
     */
    public void loadRewardAd() {
        ReadNovelCallBack nCallback = ReadNovelSdk.INSTANCE.getInstance().callback();
        if (rewardAdStrategy == null || nCallback == null || !nCallback.isLoadRewardAd()) {
            return;
        }
        if (spKey != null && dailyNum == null) {
            return;
        }
        // A stored preloaded ad is shown without checking the daily limit. Only the refill load is
        // counted, and it is skipped once the limit is reached.
        if (isPreload && preloadRewardAd != null) {
            preloadRewardAd.render();
            preloadRewardAd = null;
            // Example with maxNum 3 and num 2: the stored ad is shown and the refill raises num to
            // 3. The next call shows that refill but loads no further ad.
            if (dailyNum == null || dailyNum.getNum() < maxNum) {
                innerLoadRewardAd(true);
            }
            return;
        }

        // Without spKey there is no daily counter and thus no daily limit
        if (dailyNum != null && dailyNum.getNum() >= maxNum) {
            return;
        }
        // The limit is checked once for both loads. With preloading on, no stored ad, maxNum 3 and
        // num 2, both loads run and num ends at 4.
        innerLoadRewardAd(false);
        if (isPreload) {
            innerLoadRewardAd(true);
        }
    }

    /**
     * Calls onAdLoading before loadAd. Each request is counted when it is issued, so loads that
     * fail or give no reward still use up the daily limit.
     */
    private void innerLoadRewardAd(boolean isPreload) {
        if (isPreload) {
            if (preloadRewardAdStrategy != null) {
                if (callback != null) {
                    callback.onAdLoading(true);
                }
                preloadRewardAdStrategy.loadAd();
                updateDailyNum();
            }
        } else {
            if (rewardAdStrategy != null) {
                if (callback != null) {
                    callback.onAdLoading(false);
                }
                rewardAdStrategy.loadAd();
                updateDailyNum();
            }
        }
    }

    /**
     * Raises the in-memory count, then saves the whole DailyNum as JSON under spKey. A failure
     * while saving is only logged, so the raised count stays in memory.
     */
    private void updateDailyNum() {
        if (dailyNum == null || spKey == null || activity == null) {
            return;
        }
        dailyNum.setNum(dailyNum.getNum() + 1);
        try {
            String json = gson.toJson(dailyNum);
            ContextExtensionsKt.putPrefString(activity, spKey, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Each setter writes straight into the helper it holds. build() runs init, which can throw
     * when a required value is missing.
     */
    public static class Builder {
        private final RewardAdHelper rewardAdHelper;

        public Builder() {
            rewardAdHelper = new RewardAdHelper();
        }

        public RewardAdHelper.Builder lifecycle(Lifecycle lifecycle) {
            rewardAdHelper.lifecycle = lifecycle;
            return this;
        }

        public RewardAdHelper.Builder activity(Activity activity) {
            rewardAdHelper.activity = activity;
            return this;
        }

        public RewardAdHelper.Builder spKey(String spKey) {
            rewardAdHelper.spKey = spKey;
            return this;
        }

        public RewardAdHelper.Builder maxNum(int maxNum) {
            rewardAdHelper.maxNum = maxNum;
            return this;
        }

        public RewardAdHelper.Builder adIndex(int adIndex) {
            rewardAdHelper.adIndex = adIndex;
            return this;
        }

        public RewardAdHelper.Builder isPreload(boolean isPreload) {
            rewardAdHelper.isPreload = isPreload;
            return this;
        }

        public RewardAdHelper.Builder callback(OnRewardAdCallback callback) {
            rewardAdHelper.callback = callback;
            return this;
        }

        public RewardAdHelper build() {
            rewardAdHelper.init();
            return rewardAdHelper;
        }
    }


    /**
     * All methods are empty defaults, so a subclass overrides only the events it needs. isPreload
     * tells which strategy raised the event.
     */
    public static class OnRewardAdCallback {

        public void onAdLoading(boolean isPreload) {

        }

        public void onAdReceive(boolean isPreload) {

        }

        public void onAdFailed(boolean isPreload) {

        }

        public void onAdExpose(boolean isPreload) {

        }

        public void onAdClick(boolean isPreload) {

        }

        public void onAdClose(boolean isPreload) {

        }

        public void onReward(boolean isPreload) {

        }
    }

    /**
     * Gson saves date and num as JSON. Fields missing from stored JSON keep these defaults: today
     * and zero.
     */
    public static class DailyNum {
        private String date = getTodayStr();
        private int num = 0;

        public DailyNum() {

        }

        /**
         * Uses the device's default calendar as a four-digit year followed by two-digit month and
         * day. init compares it by string equality, so any change of day resets the count.
         */
        public static String getTodayStr() {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1.
            return String.format(java.util.Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }


    }
}
