/*
 * Decides whether ads may be loaded. Ads are blocked during the first ten minutes after install
 * and while the persisted ad-free time lies in the future; otherwise the decision goes to the
 * stored interval check.
 */
package com.evnevan.support.config;

import com.dalletia.XCSUPrivacySDK;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;

public class AdConfig {
    public static final String FREE_SP = "FreeAdTime";

    public static long freeAdTime = 0;//免广时间

    static {
        freeAdTime = SPUtil.getLong(FREE_SP);
    }

    public static boolean isCanLoadAd() {
        //安装不到10分钟，不允许拉去广告
        if (!isInstallMoreTenMin()) return false;
        // 广告免广时间，不拉取广告
        if (isFreeTime()) return false;
        // 是否在广告间隔时间
        return SPUtilImpl.isTimeCanLoadAd();
    }

    //是否在免广时间
    public static boolean isFreeTime() {
        return freeAdTime > System.currentTimeMillis();
    }

    //判断新老用户，是否拉取广告
    public static boolean isJudgmentNewOrOldLoadAd() {
        return XCSUPrivacySDK.isJudgmentNewOrOldLoadAd();
    }

    public static boolean isInstallMoreTenMin() {
        long firstInstallTime = AppInnerConfig.INSTANCE.getINSTALL_FIRST_TIME();
        // An install time later than now keeps ads off. 10 * 60 * 1000 is ten minutes in
        // milliseconds.
        return System.currentTimeMillis() > firstInstallTime &&
                (System.currentTimeMillis() - firstInstallTime ) > 10 * 60 * 1000;
    }
}
