/*
 * Checks two analytics paths by reading Robolectric's captured log. Book exposure and click
 * reports go to the stub server, and its replies show up as "track :" messages under the
 * "brisafen" tag; TrackHelper events show up under the "MobclickAgent" tag and under TrackHelper's
 * own tag. Each test clears ShadowLog first, so only its own messages are counted.
 */
package com.evnevan.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisafen.support.track.TrackHelper;
import com.evnevan.util.TrackUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackTest {
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static List<String> reports() {
        return logs("brisafen").stream().filter(m -> m.startsWith("track :")).collect(Collectors.toList());
    }

    /**
     * Polls up to 400 rounds of looper idle plus a 20 ms sleep (about 8 s) until count reports are
     * logged; it does not fail on timeout, so a short list is caught by the final assertEquals.
     */
    private static void awaitReports(int count) throws InterruptedException {
        for (int i = 0; i < 400 && reports().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void exposureAndClickReportsReachTheServer() throws Exception {
        StubServer.startForTests();
        ShadowLog.clear();
        AnalyticsDataTrack.getInstance().trackBookExposureData("1", AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
        // Each report is awaited before the next is sent, so the log lines come in the order of
        // the calls.
        awaitReports(1);
        AnalyticsDataTrack.getInstance().trackBookClickData("1", AnalyticsDataTrack.TYPE_NORMAL);
        awaitReports(2);
        AnalyticsDataTrack.getInstance().trackBookClickData("no-such-book", AnalyticsDataTrack.TYPE_NORMAL);
        awaitReports(3);
        // The server records the two reports for book "1" and ignores the click on an unknown id.
        assertEquals(List.of("track :recorded", "track :recorded", "track :ignored"), reports());
    }

    @Test
    public void trackHelperEventsGoToTheAnalyticsSdkWithTheirParameters() {
        ShadowLog.clear();
        TrackUtils.trackSearchOpenType("home");
        TrackHelper.track(null, TrackHelper.EVENT_OPEN_BOOK_STORE);
        // The parameter map is printed as {type=home}, and an event with no parameters is printed
        // as its name alone.
        assertEquals(List.of("event Search_page_unfold {type=home}", "event event_open_book_store"), logs("MobclickAgent"));
        assertTrue(logs(TrackHelper.TAG).contains("埋点事件名: 搜索页打开次数,0事件参数Search_page_unfold  埋点参数 :{type=home}"));
    }
}
