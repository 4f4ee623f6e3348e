/*
 * Process-wide singleton that watches activity lifecycles to spot the app returning from the
 * background and requests an interstitial ad on return. A counter of started activities marks the
 * app as backgrounded when it drops to zero and stamps the time. The next start compares the
 * elapsed time with two thresholds to choose a half-screen or full-screen request. For a
 * MaJiaActivity the request goes to the most recently started activity implementing
 * InterstitialAdLoadListener; for a ReadBookActivity it goes to the reading SDK.
 */
package com.evnevan.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.evnevan.MaJiaActivity;
import com.evnevan.support.config.AdConfig;
import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.utils.LogUtils;

public class AdBackgroundToFrontManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AdBackgroundToFrontManager sAppManager;

    private int mActivityStartCount = 0;
    /**
     * Starts true so the first activity start after launch is not treated as a return from the
     * background.
     */
    private boolean isAppInForeground = true;

    private long lastToBackTime;

    /**
     * Thresholds in milliseconds: 3,600,000 (one hour) for a full-screen request and 180,000
     * (three minutes) for a half-screen one.
     */
    private long requestFullInterAdLag = 1 * 60 * 60 * 1000;
    private long requestHalfInterAdLag = 3 * 60 * 1000;
    private InterstitialAdLoadListener interstitialAdLoadListener;

    private AdBackgroundToFrontManager(){

    }

    public static AdBackgroundToFrontManager getInstance(){
        if (sAppManager == null){
            synchronized (AdBackgroundToFrontManager.class){
                if (sAppManager == null){
                    sAppManager = new AdBackgroundToFrontManager();
                }
            }
        }

        return sAppManager;
    }

    /**
     * Registers the lifecycle callbacks. Calling it twice would register two sets and count every
     * start and stop twice.
     */
    public void init(Application context, long compileTime){
        registerCallback(context);
    }


    private void registerCallback(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Keeps the most recently started activity that implements the listener. It is
                // cleared when that activity is destroyed.
                if (activity instanceof InterstitialAdLoadListener){
                    interstitialAdLoadListener = (InterstitialAdLoadListener) activity;
                }
                mActivityStartCount++;

                if (!isAppInForeground) {
                    long current = System.currentTimeMillis();

                    checkBackgroundToFront(current - lastToBackTime);

                    long timeLag = current - lastToBackTime;

                    // A lag strictly between the two thresholds picks the half-screen ad, and a
                    // lag above one hour picks the full-screen one. Under three minutes, or
                    // exactly on a threshold, nothing is requested. Example: returning after
                    // 600,000 ms gives the half-screen request.
                    if (timeLag > requestHalfInterAdLag
                            && timeLag < requestFullInterAdLag){
                        LogUtils.e("后台 切换到 前台，尝试打开开屏页");
                        loadInterstitialAd(activity);
                        lastToBackTime = System.currentTimeMillis();
                    } else if (timeLag > requestFullInterAdLag){
                        loadFullInterstitialAd(activity);
                        lastToBackTime = System.currentTimeMillis();
                    }
                }

                isAppInForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped to zero so an unmatched stop cannot push the count negative and delay
                // the next background detection.
                mActivityStartCount--;

                //从前台切换到后台
                if (mActivityStartCount <= 0){
                    isAppInForeground = false;
                    mActivityStartCount = 0;

                    lastToBackTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (interstitialAdLoadListener == activity){
                    interstitialAdLoadListener = null;
                }
            }
        });
    }

    public boolean checkBackgroundToFront(long timeLag){
        return InformationAdAbController.getInstance().checkBackgroundToFront(timeLag);
    }


    public interface InterstitialAdLoadListener{
        /**
         * 请求 全屏 信息流 插屏
         */
        void loadFullInterstitialAd();

        /**
         * 请求半屏 信息流插屏广告
         */
        void loadInterstitialAd();
    }


    /**
     * 后台切换到前台 请求 半屏插屏广告
     */
    private void loadInterstitialAd(Activity activity) {
        // Nothing is requested when AdConfig disallows ads. Other activity types are ignored, and
        // a MaJiaActivity start with no registered listener requests nothing.
        if (!AdConfig.isCanLoadAd()){
            return;
        }
        if (activity instanceof MaJiaActivity){
            if (interstitialAdLoadListener != null){
                interstitialAdLoadListener.loadInterstitialAd();
            }
        } else if (activity instanceof ReadBookActivity){
            ReadNovelSdk.INSTANCE.loadInterAd();
        }
    }

    /**
     * 后台切换到前台 请求 全屏插屏广告
     */
    private void loadFullInterstitialAd(Activity activity) {
        if (!AdConfig.isCanLoadAd()){
            return;
        }
        if (activity instanceof MaJiaActivity){
            if (interstitialAdLoadListener != null){
                interstitialAdLoadListener.loadFullInterstitialAd();
            }
        } else if (activity instanceof ReadBookActivity){
            // The reading SDK gets the same loadInterAd call for both the half-screen and
            // full-screen cases.
            ReadNovelSdk.INSTANCE.loadInterAd();
        }
    }
}
