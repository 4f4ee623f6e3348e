/*
 * Robolectric tests that drive the ad strategies end to end against a local TinyServer answering
 * the init, position-list and position-report routes with fixed JSON. Each test calls initAds,
 * with or without a local position map built by local, gets a strategy from AdManger, records
 * callback names in events, loads, then checks the event order and the views found by text through
 * findText and overlay. setUp resets the static platform-init flag so each test's initAds waits on
 * its own init.
 */
package cn.brisafen.adadapter_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.TinyServer;
import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.base.IEcokRewardAd;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdLocalPlatformConfig.AdPositionLocalKey;
import com.belrivel.adsdk.support.entity.AdPositionBean;
import com.belrivel.adsdk.support.entity.AdPositionWrapperBean;
import com.evnevan.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brisafen.adadapter_controller.banner.BaseBannerAdStrategy;
import cn.brisafen.adadapter_controller.information.AdTypeBean;
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy;
import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.reward.BaseRewardAdStrategy;
import cn.brisafen.adadapter_controller.support.AdManger;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest {
    private TinyServer server;
    private Activity activity;
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new TinyServer();
        // The init reply lists three platforms, tt, quying and google; gdt is not among them.
        server.routes.put("/pub/adv/init/v/3/s", f -> "{\"code\":\"0\",\"msg\":\"\",\"data\":["
                + "{\"platform\":\"tt\",\"appId\":\"5001\"},{\"platform\":\"quying\",\"appId\":\"q1\"},"
                + "{\"platform\":\"google\",\"appId\":\"g1\"}]}");
        // Every position id carries the requested "type" form field, e.g. a banner request yields
        // "g-banner", "t-banner" and "q-banner", in the order gdt, tt, quying.
        server.routes.put("/pub/adv/position/v/4/s", f -> "{\"code\":\"0\",\"msg\":\"\",\"data\":["
                + "{\"platform\":\"gdt\",\"positionId\":\"g-" + f.get("type") + "\"},"
                + "{\"platform\":\"tt\",\"positionId\":\"t-" + f.get("type") + "\"},"
                + "{\"platform\":\"quying\",\"positionId\":\"q-" + f.get("type") + "\"}]}");
        // Accepts the report of the position order the SDK used; the banner test reads its form
        // back.
        server.routes.put("/pub/adv/position/up", f -> "{\"code\":\"0\"}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is static and outlives a test; without this reset the next initAds wait would
        // end at once on the previous test's value.
        SDKIniter.isPlatformInit = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initAds(Map<AdPositionLocalKey, AdPositionWrapperBean> local) throws InterruptedException {
        // Null local config makes positions come from the server route; a map supplies them
        // locally.
        BelrivelAdManager.instance().init(activity, new AdConfig(true, local));
        TinyServer.waitFor(() -> SDKIniter.isPlatformInit);
    }

    /**
     * One entry keyed by (type, 0), the index the tests later pass to AdManger, holding the given
     * positions in order.
     */
    private static Map<AdPositionLocalKey, AdPositionWrapperBean> local(String type, AdPositionBean... positions) {
        Map<AdPositionLocalKey, AdPositionWrapperBean> map = new HashMap<>();
        map.put(new AdPositionLocalKey(type, 0), new AdPositionWrapperBean("0", "我是本地的广告配置", Arrays.asList(positions)));
        return map;
    }

    private ViewGroup overlay() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the ad overlay is the most recently added child of the content frame.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private static View findText(View view, String text) {
        // Depth-first search returning the first TextView whose whole text matches exactly, or
        // null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bannerWalksServerPositionListToFirstPlatformThatFills() throws Exception {
        initAds(null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseBannerAdStrategy banner = AdManger.getBannerAd(activity, container);
        banner.setAdLoadResultCallback(new BaseBannerAdStrategy.OnAdLoadResultCallback() {
            public void onAdLoadSuccess() { events.add("success"); }
            public void onAdLoadFailed(String error) { events.add("failed"); }
            public void onAdClose() { events.add("close"); }
            public void onClick() { events.add("click"); }
            public void onAdExposure() { events.add("exposure"); }
        });
        banner.loadAd();
        // Load completes asynchronously; the wait covers the two expected callbacks.
        TinyServer.waitFor(() -> events.size() >= 2);

        assertEquals(Arrays.asList("success", "exposure"), events);
        // The SDK asked the server for the "banner" type.
        assertEquals("banner", server.lastForms.get("/pub/adv/position/v/4/s").get("type"));
        TinyServer.waitFor(() -> server.lastForms.containsKey("/pub/adv/position/up"));
        // The reported order matches the server's list order.
        assertEquals("gdt,tt,quying", server.lastForms.get("/pub/adv/position/up").get("currentSequence"));
        // The shown banner is the quying entry, the third in the list, so gdt and tt did not
        // produce an ad in this setup.
        Screen.tap(findText(container, "趣盈 Banner 广告"));
        Screen.tap(findText(container, "关闭"));
        assertEquals(Arrays.asList("success", "exposure", "click", "close"), events);
        // Closing removes the banner view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialSkipsUnfilledPositionAndShows() throws Exception {
        // The first google position has an empty id; the test name says it is skipped and the
        // second, "ca-inter", fills.
        initAds(local("interstitial", new AdPositionBean("google", ""), new AdPositionBean("google", "ca-inter")));
        BaseInterstitialAdStrategy inter = AdManger.getInterstitialAd(activity, 0);
        inter.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
            public void onAdReady(IEcokInterstitialAd ad) { events.add("ready"); }
            // render is called here, which is what makes "ready" follow "receive".
            public void onAdReceive(IEcokInterstitialAd ad) { events.add("receive"); ad.render(); }
            public void onAdLoadFailed(String error) { events.add("failed"); }
            public void onAdExpose(IEcokInterstitialAd ad) { events.add("expose"); }
            public void onAdClick(IEcokInterstitialAd ad) { events.add("click"); }
            public void onAdClose(IEcokInterstitialAd ad) { events.add("close " + ad.getAdPlatform()); }
        });
        inter.loadAd();
        TinyServer.waitFor(() -> events.size() >= 2);

        // The Google interstitial reports neither show nor close (its controller sets no content callback).
        assertEquals(Arrays.asList("receive", "ready"), events);
        assertTrue(findText(activity.findViewById(android.R.id.content), "Google 插屏广告") != null);
        Screen.tap(findText(overlay(), "关闭"));
        // Tapping close adds no event.
        assertEquals(2, events.size());
        // The ad text is gone from the page after the close tap.
        assertTrue(findText(activity.findViewById(android.R.id.content), "Google 插屏广告") == null);
    }

    @Test
    public void rewardIsReportedAfterTheVideoIsClosed() throws Exception {
        initAds(local("reward", new AdPositionBean("google", "ca-reward")));
        BaseRewardAdStrategy reward = AdManger.getRewardAd(activity, 0);
        reward.setAdLoadResultCallback(new BaseRewardAdStrategy.OnAdLoadResultCallback() {
            public void onAdLoadFailed(String error) { events.add("failed"); }
            // render here starts the video, which gives the "expose" event.
            public void onAdReceive(IEcokRewardAd ad) { events.add("receive"); ad.render(); }
            public void onAdExpose(IEcokRewardAd ad) { events.add("expose"); }
            public void onReward(IEcokRewardAd ad) { events.add("reward"); }
            public void onAdClose(IEcokRewardAd ad) { events.add("close"); }
            public void onVideoCache(IEcokRewardAd ad) { }
            public void onVideoComplete(IEcokRewardAd ad) { }
            public void onVideoError(IEcokRewardAd ad) { }
            public void onAdClick(IEcokRewardAd ad) { }
        });
        reward.loadAd();
        TinyServer.waitFor(() -> events.size() >= 2);
        assertEquals(Arrays.asList("receive", "expose"), events);

        Screen.tap(findText(overlay(), "关闭"));
        // The reward event comes after close, not before it.
        assertEquals(Arrays.asList("receive", "expose", "close", "reward"), events);
    }

    @Test
    public void loadFailsWhenNoPositionCanFill() throws Exception {
        // No platform in this map gives a reward ad here, so loading fails.
        initAds(local("reward", new AdPositionBean("gdt", "x"), new AdPositionBean("tt", "y")));
        BaseRewardAdStrategy reward = AdManger.getRewardAd(activity);
        // One-element array so the anonymous callback can store the message.
        final String[] error = new String[1];
        // Only the failure callback is overridden; SimpleRewardAdCallback supplies the rest.
        reward.setAdLoadResultCallback(new cn.dalletia.read.sdk.callback.SimpleRewardAdCallback() {
            @Override
            public void onAdLoadFailed(String s) { error[0] = s; }
        });
        reward.loadAd();
        TinyServer.waitFor(() -> error[0] != null);
        // The error text is the assertion message, so a failure shows what came back; it must
        // mention that reward is not supported.
        assertTrue(error[0], error[0].contains("不支持 reward"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void feedAdRendersGoogleNativeLayoutIntoThePageAndReportsExposure() throws Exception {
        initAds(local("information", new AdPositionBean("google", "ca-feed")));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseInformationAdStrategy<AdTypeBean> feed = AdManger.getInformationAd(activity, 0, AdTypeBean.class, null, container);
        feed.setAdLoadResultCallback(new BaseInformationAdStrategy.OnAdLoadResultCallback<AdTypeBean>() {
            // Records which platform served the item; the test expects "google".
            public void onAdLoadSuccess(AdTypeBean item) { events.add("success " + ((EcokInformationAd) item.getAd()).getAdPlatform()); }
            public void onAdLoadFailed(String error) { events.add("failed"); }
            public void onADClose(View adView) { events.add("close"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdClick(View adView) { events.add("click"); }
        });
        feed.loadAd();
        TinyServer.waitFor(() -> events.size() >= 2);

        assertEquals(Arrays.asList("success google", "exposure"), events);
        // The feed ad's view is placed into the page container.
        assertTrue(findText(container, "Google 信息流广告") != null);
        // The ad view is the container's first child, and tapping it must give "click" as the
        // third event.
        Screen.tap(container.getChildAt(0));
        assertEquals("click", events.get(2));
    }
}
