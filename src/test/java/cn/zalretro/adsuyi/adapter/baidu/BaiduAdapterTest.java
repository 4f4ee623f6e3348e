/*
 * Drives the SDK end to end under Robolectric. It initializes ADSuyiSdk with an app id, takes
 * adapter loaders from its initer by ad-type string, and loads an inner-notice ad and then a feed
 * ad. Each listener callback is appended to events so the order of callbacks can be asserted after
 * the main looper is idled and the ad views are tapped. A second test sets an active mobile
 * network whose type name is null and checks that InitReporter still writes an error line under
 * the ADSuyiRequest tag.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evnevan.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.report.InitReporter;

@RunWith(RobolectricTestRunner.class)
public class BaiduAdapterTest {
    /**
     * Callback names in arrival order. The first test clears it between the two loads so that each
     * ad's sequence is asserted on its own.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    @SuppressWarnings("unchecked")
    public void innerNoticeAndFeedAdsRunThroughTheBaiduAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADSuyiSdk.getInstance().init(activity, new ADSuyiInitConfig.Builder().appId("bd-1").build());
        // Both loaders below come from this initer, so init has to have finished before they are
        // requested.
        assertTrue(ADSuyiSdk.getInstance().getAdapterIniter().inited());

        ADSuyiSdk.getInstance().getAdapterIniter().getSuyiAdapterLoader("innernoticead").loadAd(activity, "p1", new ADSuyiInnerNoticeAdListener() {
            public void onAdSkip(ADSuyiInnerNoticeAdInfo info) { events.add("skip"); }
            // Showing the ad from inside onAdReceive is what puts receive ahead of expose in the
            // expected list.
            public void onAdReceive(ADSuyiInnerNoticeAdInfo info) { events.add("receive"); info.showInnerNoticeAd(activity); }
            public void onAdExpose(ADSuyiInnerNoticeAdInfo info) { events.add("expose"); }
            public void onAdClick(ADSuyiInnerNoticeAdInfo info) { events.add("click"); }
            public void onAdClose(ADSuyiInnerNoticeAdInfo info) { events.add("close"); }
            public void onAdFailed(ADSuyiError error) { events.add("failed"); }
        });
        // Runs everything posted to the main thread, so the dialog exists and is showing before
        // the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping this target adds skip and then close, dismisses the dialog, and records no
        // click. The list below pins that exact order.
        Screen.tap(dialog.findViewById(R.id.adsuyi_baidu_iv_target));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("receive", "expose", "skip", "close"), events);

        events.clear();
        FrameLayout container = new FrameLayout(activity);
        // The container is made the activity's content, so the feed ad renders into a view that is
        // attached to the window.
        activity.setContentView(container);
        ADSuyiSdk.getInstance().getAdapterIniter().getSuyiAdapterLoader("flow").loadAd(activity, "p2", new ADSuyiNativeAdListener() {
            public void onRenderFailed(ADSuyiNativeAdInfo info, ADSuyiError error) { events.add("renderFailed"); }
            public void onAdReceive(ADSuyiNativeAdInfo info) { events.add("receive"); info.render(container); }
            public void onAdExpose(ADSuyiNativeAdInfo info) { events.add("expose"); }
            public void onAdClick(ADSuyiNativeAdInfo info) { events.add("click"); }
            public void onAdClose(ADSuyiNativeAdInfo info) { events.add("close"); }
            public void onAdFailed(ADSuyiError error) { events.add("failed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The rendered ad is expected as the container's first child. Tapping it adds click after
        // receive and expose, and no close follows.
        Screen.tap(container.getChildAt(0));
        assertEquals(Arrays.asList("receive", "expose", "click"), events);
    }

    @Test
    public void errorReportGoesOutOnANetworkThatHasNoTypeName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADSuyiSdk.getInstance().init(activity, new ADSuyiInitConfig.Builder().appId("bd-1").build());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_MOBILE network with subtype 0. The next assertion confirms that
        // getTypeName is null for it, which is the case the reporter is tested against.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(null, cm.getActiveNetworkInfo().getTypeName());
        InitReporter.reportError("render failed");
        // ShadowLog captures android.util.Log output. The test passes if any line under that tag
        // starts with ERROR and contains the reported text.
        assertTrue(ShadowLog.getLogsForTag("ADSuyiRequest").stream().anyMatch(l -> l.msg.startsWith("ERROR") && l.msg.contains("render failed")));
    }
}
