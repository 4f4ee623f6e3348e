/*
 * Checks the two install-time ad gates on either side of a ten-minute boundary: 9 minutes old must
 * block ads, 11 minutes old must allow them. isCanLoadAd reads the install time kept by
 * AppInnerConfig; isJudgmentNewOrOldLoadAd reads firstInstallTime from the package manager.
 */
package com.evnevan.support.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * One minute in milliseconds: 60 × 1000 = 60000.
     */
    private static final long MIN = 60 * 1000L;

    @Test
    public void noAdsInTheFirstTenMinutesAfterInstall() {
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 9 * MIN);
        assertFalse(AdConfig.isCanLoadAd());
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 11 * MIN);
        assertTrue(AdConfig.isCanLoadAd());
    }

    @Test
    public void newUserJudgmentReadsTheInstallTime() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info lets the test move the install time without
        // reinstalling the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 9 * MIN;
        assertFalse(AdConfig.isJudgmentNewOrOldLoadAd());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 11 * MIN;
        assertTrue(AdConfig.isJudgmentNewOrOldLoadAd());
    }
}
