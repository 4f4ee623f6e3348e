/*
 * Checks two gates that close isCanLoadAd once the install-time gate is open: free-ad time earned
 * by reporting a watched reward video, and an ad pause end time stored in SPUtil. setUp gives each
 * test its own stub device and an install time 11 minutes back, so only the gate under test
 * decides. tearDown clears the free time, because AdConfig.freeAdTime is static.
 */
package com.evnevan.support.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SPUtilImpl;
import com.evnevan.global.AdRewardHelper;
import com.evnevan.support.control.AdController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private static final long MIN = 60 * 1000L;

    @Before
    public void setUp() {
        StubServer.startForTests();
        // A device of its own on the stub server, so the free-ad time earned here stays with this test.
        RetrofitApi.HEADERS.put("machine", UUID.randomUUID().toString());
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 11 * MIN);
    }

    @After
    public void tearDown() {
        RetrofitApi.HEADERS.remove("machine");
        AdController.getInstance().setFreeTime(0);
    }

    /**
     * Up to 400 rounds of idling the main looper and sleeping 20 ms, about eight seconds, before
     * the final assert fails the test.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void watchedRewardVideoEarnsFreeAdTimeThatClosesTheGate() {
        // A fresh device has earned nothing, so after the server reply the free time settles at 0
        // and ads may load.
        AdController.getInstance().getFreeAdTime();
        await(() -> AdConfig.freeAdTime == 0);
        assertTrue(AdConfig.isCanLoadAd());

        AdRewardHelper.INSTANCE.reportReward();
        await(AdConfig::isFreeTime);
        assertEquals("领取成功，已增加免广告时间", ShadowToast.getTextOfLatestToast());
        assertFalse(AdConfig.isCanLoadAd());
        // More than 29 minutes beyond now shows that the grant is about half an hour.
        assertTrue(AdConfig.freeAdTime > System.currentTimeMillis() + 29 * MIN);
        // The end time is also persisted under FREE_SP, so it survives a restart.
        assertEquals(AdConfig.freeAdTime, SPUtil.getLong(AdConfig.FREE_SP));
    }

    @Test
    public void adPauseEndTimeClosesTheGateUntilItPasses() {
        // Clearing free time first leaves the pause end time as the only gate.
        AdController.getInstance().setFreeTime(0);
        SPUtil.putLong(SPUtilImpl.KEY_AD_MITIGATE_END_TIME, System.currentTimeMillis() + MIN);
        assertFalse(AdConfig.isCanLoadAd());
        // An end time even one millisecond in the past counts as over.
        SPUtil.putLong(SPUtilImpl.KEY_AD_MITIGATE_END_TIME, System.currentTimeMillis() - 1);
        assertTrue(AdConfig.isCanLoadAd());
    }
}
