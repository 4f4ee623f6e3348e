/*
 * End-to-end tests of MaJiaActivity run against a stub server. They cover tab switching, exiting
 * on a double back press, the share tab experiment, invite binding, txt import into the shelf,
 * login and logout, the start interstitial, the Mine rows and the feedback dot. Before each test,
 * setUp starts the stub server and resets the user. It also clears the install code, turns click
 * debouncing back on, and sends a random machine header so each test acts as a new device. Helpers
 * set experiments and wait for AdController, find text in view trees, drag the window, follow
 * started activities and sign in.
 */
package com.evnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnevan.main.mine.about.AboutActivity;
import com.evnevan.main.mine.account.MineAccountActivity;
import com.evnevan.main.mine.account.MineOfficialActivity;
import com.evnevan.main.mine.feedback.FeedBackActivity;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.main.mine.settings.SettingsActivity;
import com.evnevan.main.share.BookBlindBoxActivity;
import com.evnevan.support.config.AppInnerConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.InvitedSuccessDialog;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.widget.tab.BottomTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import butterknife.internal.DebouncingOnClickListener;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;
import cn.dalletia.android.feedback.ui.FeedHistoryActivity;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.net.shoot.sharetracesdk.ShareTrace;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        StubServer.startForTests();
        UserManager.getInstance().resetUser();
        // Empty install params mean a start carries no install code unless a test sets one.
        ShareTrace.installParams = "";
        // Forces ButterKnife's static debounce flag back on, so the first tap of this test is not
        // dropped as a repeat of a tap from an earlier test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // a fresh device: the stub server tells guests apart by this header, which the app does not send
        RetrofitApi.HEADERS.put("machine", UUID.randomUUID().toString());
    }

    @After
    public void tearDown() {
        // Keeps this test's device header out of later requests.
        RetrofitApi.HEADERS.remove("machine");
    }

    /**
     * Sets both share experiments on the stub server and runs AdController.init again to fetch
     * them. It then waits until the controller reports both values, so the activity built next
     * sees them.
     */
    private static void shareTab(String location, String pageType) {
        StubServer.setExperiment("qyb_share_location", location);
        StubServer.setExperiment("qyb_share_display_v2", pageType);
        AdController.getInstance().init();
        StartTest.await(() -> location.equals(AdController.getInstance().getShareIsShowTab()) && pageType.equals(AdController.getInstance().getSharePageType()));
    }

    /**
     * A plain HTTP GET with its own machine header and none of the RetrofitApi headers, so it acts
     * as another device or a browser. The body is returned as UTF-8 text.
     */
    private static String get(String url, String machine) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("machine", machine);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Another device's invite code, read from its invite info. */
    private static String inviterCode() throws Exception {
        // A new random machine value stands for another device, so the code belongs to a different
        // user than the app under test.
        String info = get("http://api.evnevan.example/pub/user/invited/info", UUID.randomUUID().toString());
        return com.google.gson.JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").get("invitedCode").getAsString();
    }

    /**
     * Depth-first search for a TextView whose text contains the given text.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static int page(Activity a) {
        return ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem();
    }

    @Test
    public void tabsSwitchByTapByChangePageActionAndByGoRecommendEvent() {
        // Location "my" keeps sharing off the bar, which leaves three tabs.
        shareTab("my", "1");
        ActivityController<MaJiaActivity> controller = Robolectric.buildActivity(MaJiaActivity.class).setup();
        MaJiaActivity a = controller.get();
        BottomTabLayout tabs = a.findViewById(R.id.mBottomTabLayout);
        assertEquals(3, tabs.getChildCount());
        assertEquals(1, page(a));
        StartTest.tab(a, 2);
        assertEquals(2, page(a));

        Intent intent = new Intent(a, MaJiaActivity.class).setAction(MaJiaActivity.ACTION_CHANGE_PAGE).putExtra(MaJiaActivity.CHANGE_PAGE_KEY, 0);
        controller.newIntent(intent);
        assertEquals(0, page(a));
        // Page index 5 is out of range for three tabs, so the page stays at 0.
        controller.newIntent(new Intent(intent).putExtra(MaJiaActivity.CHANGE_PAGE_KEY, 5));
        assertEquals(0, page(a));

        EventBus.getDefault().post(new EventGoRecommendTab());
        // Idling the main looper delivers the posted event before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page(a));
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsExits() throws InterruptedException {
        shareTab("my", "1");
        MaJiaActivity a = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        a.onBackPressed();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        // 1600 ms is longer than the 1.5-second window, so the next press counts as a first press
        // again and only the third press finishes the activity.
        Thread.sleep(1600);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareTabShowsOnlyWhenTheExperimentSaysTab() {
        // Location "tab" adds a fourth tab. Page type "display" puts ShareFragment at index 2, and
        // "1" puts ShareDetailFragment there.
        shareTab("tab", "display");
        MaJiaActivity a = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        assertEquals(4, ((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildCount());
        assertEquals("ShareFragment", a.getSupportFragmentManager().getFragments().get(2).getClass().getSimpleName());
        shareTab("tab", "1");
        a = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        assertEquals("ShareDetailFragment", a.getSupportFragmentManager().getFragments().get(2).getClass().getSimpleName());
    }

    @Test
    public void openedInviteLinkBindsAtStartAndTheDialogOpensTheBlindBox() throws Exception {
        shareTab("tab", "1");
        get("http://share.evnevan.example/invite?code=" + inviterCode(), "browser");
        MaJiaActivity a = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        StartTest.await(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog width is 280 dp in pixels, so a density of 2.0 gives 560.
        assertEquals(Math.round(280 * window.getResources().getDisplayMetrics().density), window.getWidth()); // dialog_invited_success.xml
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(BookBlindBoxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void installCodeFromShareTraceIsExchangedAndAStartWithoutInviteShowsNoDialog() throws Exception {
        shareTab("tab", "1");
        Robolectric.buildActivity(MaJiaActivity.class).setup();
        // About 0.4 seconds of idling and sleeping lets the start requests settle before checking
        // that no invite dialog appeared.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog);

        // An install code taken from another device is exchanged at the next start, which shows
        // the dialog.
        ShareTrace.installParams = inviterCode();
        Robolectric.buildActivity(MaJiaActivity.class).setup();
        StartTest.await(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void importedTxtFromTheMineTabLandsOnTheShelfAndOpensInTheReader() throws Exception {
        shareTab("my", "1");
        // With storage granted, tapping local import goes straight to the document picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MaJiaActivity a = StartTest.start(true);
        mineTab(a);
        Screen.tap(a.findViewById(R.id.layout_local));
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        // A random six-character suffix keeps the book name unique, so a shelf row left over from
        // an earlier run cannot match.
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "山居笔记" + UUID.randomUUID().toString().substring(0, 6) + ".txt");
        Files.write(txt.toPath(), "第一章 初到\n山里的清晨很安静。\n第二章 雨夜\n夜里下起了雨。\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        StartTest.await(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));

        StartTest.tab(a, 0);
        RecyclerView shelf = a.findViewById(R.id.mRvBookList);
        String name = txt.getName().replace(".txt", "");
        // Each round lays the shelf out again and taps the first row whose text contains the book
        // name.
        StartTest.await(() -> {
            StartTest.layout(a);
            for (int i = 0; i < shelf.getChildCount(); i++) {
                if (hasText(shelf.getChildAt(i), name)) {
                    Screen.tap(shelf.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        Intent reader = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void loginOpensFromTheMineTabOnAFreshStart() {
        MaJiaActivity a = StartTest.start(true);
        mineTab(a);
        // the A/B default the app fetched at its start lets the Mine tab's 登录 open login
        StartTest.await(() -> "display".equals(AdController.getInstance().getLoginType()));
        Screen.tap(a.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartInterstitialShowsForAUserInstalledOverTenMinutesAgo() {
        long installed = AppInnerConfig.INSTANCE.getINSTALL_FIRST_TIME();
        // Eleven minutes back is past the ten-minute mark. The finally block restores the old
        // value for later tests.
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 11 * 60 * 1000L);
        try {
            MaJiaActivity a = StartTest.start(true);
            StartTest.await(() -> hasText(a.getWindow().getDecorView(), "Google 插屏广告"));
        } finally {
            AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(installed);
        }
    }

    private static void mineTab(MaJiaActivity a) {
        // Always the last tab, whether the bar has three or four.
        StartTest.tab(a, ((BottomTabLayout) a.findViewById(R.id.mBottomTabLayout)).getChildCount() - 1);
    }

    /** A finger drag down the middle of the window from y0 to y1, held still before it lifts (no fling). */
    private static void drag(Activity a, float y0, float y1) {
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, y0, 0));
        // Fifteen moves 30 ms apart reach y1 on the tenth and hold there for the last five, so the
        // finger is still when it lifts at 480 ms. The x position stays at 540.
        for (int i = 1; i <= 15; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30L * i, MotionEvent.ACTION_MOVE, 540, y0 + (y1 - y0) * Math.min(i, 10) / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 480, MotionEvent.ACTION_UP, 540, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts the class of the next started activity and builds that activity from the same
     * intent, so it receives the extras the app sent.
     */
    private static Activity opened(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineRowsOpenQqFeedbackOfficialAccountAndSettingsWhoseAboutShowsTheVersion() throws Exception {
        shareTab("tab", "1");
        MaJiaActivity a = StartTest.start(true);
        mineTab(a);
        // Writes a picture of the Mine tab to target/mine.png, using the native graphics mode set
        // on this test.
        Screen.shot(a.getWindow().getDecorView(), "target/mine.png");
        Screen.tap(a.findViewById(R.id.layout_qq_feedback));
        opened(a, FeedBackActivity.class);
        Screen.tap(a.findViewById(R.id.layout_official));
        opened(a, MineOfficialActivity.class);
        Screen.tap(a.findViewById(R.id.layout_account));
        Activity account = opened(a, MineAccountActivity.class);
        assertTrue(hasText(account.getWindow().getDecorView(), "元宝"));
        // Drags up 1000 pixels to scroll the Mine page before the settings row is tapped.
        drag(a, 1500, 500);
        Screen.tap(a.findViewById(R.id.layout_settings));
        Activity settings = opened(a, SettingsActivity.class);
        RecyclerView menu = settings.findViewById(R.id.mRvFunction);
        // The second row of the settings menu opens AboutActivity.
        Screen.tap(menu.getChildAt(1));
        assertEquals("版本号：1.0.0", text(opened(settings, AboutActivity.class), R.id.tv_version));
    }

    /** Signs in from the Mine tab's label with a phone code, as a person does. */
    private static void signIn(MaJiaActivity a, String phone) {
        Screen.tap(a.findViewById(R.id.tv_login));
        Activity login = opened(a, LoginActivity.class);
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(phone);
        // The button offers a new code once the countdown of the last one is over.
        View getCode = login.findViewById(R.id.mTvGetVerifyCode);
        // Advances the looper clock one second at a time, up to 70 seconds, without real waiting.
        for (int i = 0; i < 70 && !getCode.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Screen.tap(getCode);
        // The stub server records the code it sent to this phone, and the test reads it back as a
        // user would read the SMS.
        StartTest.await(() -> StubServer.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.mEtVerifyCode)).setText(StubServer.lastSmsCode(phone));
        Screen.tap(login.findViewById(R.id.tv_login));
        // The label turns into "用户" plus the phone number from index 7, so 13900019001 shows as
        // "用户9001".
        StartTest.await(() -> ("用户" + phone.substring(7)).equals(text(a, R.id.tv_login)));
        // Sign-in also hands the user's token to the reader SDK as its session.
        assertEquals(UserManager.getInstance().getToken(), ReadNovelSdk.INSTANCE.getInstance().config().getSession());
    }

    @Test
    public void logoutFromPersonalInfoOrSettingsSignsOutTheMineTabAndTheReader() {
        // Set before shareTab runs AdController.init, so the same fetch picks up both experiments.
        StubServer.setExperiment("qyb_login_display", "display");
        shareTab("tab", "1");
        StartTest.await(() -> "display".equals(AdController.getInstance().getLoginType()));
        MaJiaActivity a = StartTest.start(true);
        mineTab(a);
        signIn(a, "13900019001");
        Screen.tap(a.findViewById(R.id.layout_account));
        Activity account = opened(a, MineAccountActivity.class);
        // The tab layout's first child holds the tabs, and its child 1 is the second tab.
        Screen.tap(((ViewGroup) ((ViewGroup) account.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(1));
        ViewPager pages = account.findViewById(R.id.mViewPager);
        // One second of looper time plus computeScroll lets the pager finish moving to the chosen
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.computeScroll();
        // Every pager child is checked, and only a recharge button that is shown gets tapped.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View recharge = pages.getChildAt(i).findViewById(R.id.mTvRecharge);
            if (recharge != null && recharge.isShown()) Screen.tap(recharge);
        }
        assertEquals(IngotsRechargeActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        Screen.tap(a.findViewById(R.id.tv_login));
        Screen.tap(opened(a, PersonalInformationActivity.class).findViewById(R.id.mTvLogout));
        assertEquals("登录", text(a, R.id.tv_login));
        // Logging out clears the reader session to an empty string.
        assertEquals("", ReadNovelSdk.INSTANCE.getInstance().config().getSession());

        signIn(a, "13900019002");
        drag(a, 1500, 500);
        Screen.tap(a.findViewById(R.id.layout_settings));
        Activity settings = opened(a, SettingsActivity.class);
        Screen.tap(settings.findViewById(R.id.mTvLogout));
        // Logging out from settings finishes that screen; the Mine label and the session are
        // checked afterwards.
        StartTest.await(settings::isFinishing);
        assertEquals("登录", text(a, R.id.tv_login));
        assertEquals("", ReadNovelSdk.INSTANCE.getInstance().config().getSession());
    }

    @Test
    public void feedbackDotShowsOnlyWhileARepliedFeedbackIsUnread() {
        shareTab("tab", "1");
        MaJiaActivity a = StartTest.start(true);
        mineTab(a);
        View dot = a.findViewById(R.id.iv_feed_status);
        assertFalse(dot.isShown());
        Screen.tap(a.findViewById(R.id.layout_feedback));
        Activity feedback = opened(a, FeedBackHomeActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("书架打不开");
        Screen.tap(feedback.findViewById(R.id.tv_submit));
        StartTest.await(feedback::isFinishing);
        assertFalse(dot.isShown());

        Screen.tap(a.findViewById(R.id.layout_feedback));
        // The second feedback screen is built through a controller so it can be paused and resumed
        // later.
        ActivityController<FeedBackHomeActivity> again = Robolectric.buildActivity(FeedBackHomeActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // The dot appears once the submitted feedback has a reply that has not been read.
        StartTest.await(dot::isShown);
        Screen.tap(again.get().findViewById(R.id.tv_feed_history));
        Activity history = opened(again.get(), FeedHistoryActivity.class);
        StartTest.await(() -> ((RecyclerView) history.findViewById(cn.dalletia.android.feedback.R.id.rv_feed)).getAdapter().getItemCount() > 0);
        // Resuming after the history has been viewed lets the dot read the new state and hide.
        again.pause().resume();
        StartTest.await(() -> !dot.isShown());
    }
}
