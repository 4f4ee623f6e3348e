/*
 * Checks that A/B values from the stub server reach AdController and InformationAdAbController.
 * Each test sets experiment values, calls init and polls until the getters report them. At the end
 * it writes back the stub server's values. setUp clears pooled connections of the A/B HttpClient
 * before any request.
 */
package com.evnevan.support.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.dalletia.read.sdk.ReadNovelSdk;

import com.brisafen.http.net.HttpClient;
import com.brisafen.support.InformationAdAbController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdAbSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        StubServer.startForTests();
        // Connections kept from earlier tests may lead to a proxy that is gone: start the A/B client afresh.
        Field client = HttpClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    /**
     * Allows up to 1000 rounds of 20 ms, about twenty seconds, which is longer than the 400 rounds
     * used elsewhere.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static void experiments(String... tagAndValue) {
        // Arguments are tag/value pairs; an odd count throws on the last tag, since it has no
        // value.
        for (int i = 0; i < tagAndValue.length; i += 2) StubServer.setExperiment(tagAndValue[i], tagAndValue[i + 1]);
    }

    @Test
    public void serverValuesSwitchShareTabSharePageLoginAndListen() {
        AdController ad = AdController.getInstance();
        experiments("qyb_share_location", "tab", "qyb_share_display_v2", "detail", "qyb_login_display", "display", "qyb_reader_listen_open", "1");
        ad.init();
        // "tab" maps to SHARE_TAB_SHOW, "detail" passes through as the page type, and listen "1"
        // turns listening on.
        await(() -> AdController.SHARE_TAB_SHOW.equals(ad.getShareIsShowTab()) && "detail".equals(ad.getSharePageType())
                && "display".equals(ad.getLoginType()) && ad.isShowListenBook());
        assertTrue(ad.isInitShareType());

        experiments("qyb_share_location", "my", "qyb_share_display_v2", "display", "qyb_login_display", "close", "qyb_reader_listen_open", "0");
        ad.init();
        // "my" maps to SHARE_MINE_SHOW, and the page value "display" maps to SHARE_PAGE_VIP.
        await(() -> AdController.SHARE_MINE_SHOW.equals(ad.getShareIsShowTab()) && AdController.SHARE_PAGE_VIP.equals(ad.getSharePageType())
                && "close".equals(ad.getLoginType()) && !ad.isShowListenBook());
        // Back to the stub server's own values, which other tests see.
        experiments("qyb_share_location", "tab", "qyb_share_display_v2", "1", "qyb_login_display", "1", "qyb_reader_listen_open", "1");
    }

    @Test
    public void informationAdValuesAreCachedAndTakeEffectFromTheCache() {
        experiments("qyb_chaping_cooldown_time", "60", "qyb_ad_video_time", "2,3,4,5,6", "qyb_reader_popup_show", "0",
                "qyb_ad_feed_time", "5", "qyb_ad_banner_open", "0");
        InformationAdAbController info = InformationAdAbController.getInstance();
        info.init(app);
        // The A/B values are cached in the mc_ab_test preferences, one entry per tag, with each
        // value stored quoted inside the entry's text.
        SharedPreferences cache = app.getSharedPreferences("mc_ab_test", Context.MODE_PRIVATE);
        await(() -> cache.getString("qyb_ad_banner_open", "").contains("\"0\"") && cache.getString("qyb_ad_feed_time", "").contains("\"5\"")
                && cache.getString("qyb_ad_video_time", "").contains("2,3,4,5,6") && cache.getString("qyb_reader_popup_show", "").contains("\"0\"")
                && cache.getString("qyb_chaping_cooldown_time", "").contains("\"60\""));
        // The second init runs only once all five values are cached; the getters are polled after
        // it.
        info.init(app);
        // "2,3,4,5,6" gives a first hour of 2 and a total of 2+3+4+5+6 = 20. The cooldown "60"
        // means 60 seconds: 60_001 ms in the background passes the check, while 60_000 ms,
        // asserted next, does not, so the bound is strictly greater.
        await(() -> !info.isShowBannerAd() && info.getInformationAdStayTime() == 5 && !info.isShowReadAdPopup()
                && info.getTotalAdMitigateHour() == 20 && info.getFirstAdMitigateHour() == 2 && info.checkBackgroundToFront(60_001));
        assertFalse(info.checkBackgroundToFront(60_000));
        // The app hands the banner switch on to the reader.
        assertFalse(ReadNovelSdk.INSTANCE.getInstance().callback().isLoadBannerAd());
        // Restores the stub server's own values for these tags.
        experiments("qyb_chaping_cooldown_time", "300", "qyb_ad_video_time", "1,5,6,6,6", "qyb_reader_popup_show", "1",
                "qyb_ad_feed_time", "2", "qyb_ad_banner_open", "open");
    }
}
