/*
 * Checks that the application Robolectric creates is App, that App.getAppContext returns that same
 * object, and that analytics, the database session and the ad config are ready once start-up is
 * done.
 */
package com.evnevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.belrivel.adsdk.BelrivelAdManager;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.support.manager.DataCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startInitialisesTheSdksAndTheDatabase() {
        // The cast fails if the application Robolectric created is not App.
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getAppContext());
        assertNotNull(AnalyticsDataTrack.getInstance());
        assertNotNull(DataCacheManager.getInstance().getDaoSession());
        assertNotNull(BelrivelAdManager.instance().getAdConfig());
    }
}
