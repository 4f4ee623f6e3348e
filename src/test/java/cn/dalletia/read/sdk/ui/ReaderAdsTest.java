/*
 * Exercises each ad the reader shows against the stub server: the banner under the text, the
 * interstitial on request and on return from the background, the reward video with its daily cap,
 * and the feed-ad page at a chapter's end. setUp initialises the ad manager and the SDK, registers
 * Host as the callback, and stores and opens a two-chapter book. It waits until the banner has
 * shown and the chapter layout has stopped changing. Host records tracking event ids in events,
 * which the tests read to tell which ads were requested and shown.
 */
package cn.dalletia.read.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.evnevan.Screen;
import com.evnevan.support.config.AppInnerConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.util.AdBackgroundToFrontManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.dalletia.read.sdk.R;
import cn.dalletia.read.sdk.ReadNovelCallBack;
import cn.dalletia.read.sdk.ReadNovelConfig;
import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.callback.ReadEvent;
import cn.dalletia.read.sdk.callback.ReadTrackEvent;
import cn.dalletia.read.sdk.callback.RewardAdComplete;
import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.config.UiDynamicConfig;
import cn.dalletia.read.sdk.constant.PageDirection;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.data.enties.BookChapter;
import cn.dalletia.read.sdk.data.enties.ChapterContent;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.model.ListenableHint;
import cn.dalletia.read.sdk.page.child.TextChapter;
import cn.dalletia.read.sdk.tts.TtsType;
import cn.dalletia.read.sdk.ui.pdf.PdfBookActivity;
import okhttp3.Interceptor;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Event ids in the order Host received them. The reward test clears this list to check what a
     * second request produces.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<ReadBookActivity> controller;
    private ReadBookActivity reader;

    /** The host's answers to the reader: every ad kind on, one reward video a day. */
    private class Host implements ReadNovelCallBack {
        /**
         * Only tracking events and reward completion are kept; other event kinds are dropped.
         */
        public void onEvent(ReadEvent event) {
            if (event instanceof ReadTrackEvent) events.add(((ReadTrackEvent) event).getEventId());
            if (event instanceof RewardAdComplete) events.add("RewardAdComplete");
        }
        public Iterable<Interceptor> getInterceptors() { return null; }
        public boolean isLoadBannerAd() { return true; }
        public boolean isLoadRewardAd() { return true; }
        /**
         * With a cap of one, the reward test's second loadRewardAd must show nothing.
         */
        public Integer getRewardAdDailyMaxNum() { return 1; }
        public boolean isRewardAdNeedPreload() { return false; }
        public ListenableHint getListenableHint() { return null; }
        public String getBtnFreeText() { return null; }
        /**
         * The feed-ad page's stay countdown starts from this value. The last test expects it to
         * read between 50 and 60 shortly after arriving on that page.
         */
        public Integer getInformationStayDuration() { return 60000; }
        public TtsType getTtsType() { return null; }
        public boolean listenable() { return false; }
        public boolean showCustomDownloadChapterDialog(Activity a, String url, int index, boolean dark) { return false; }
        public boolean isShowListenBtn() { return false; }
        public boolean isShowHomeFreeAdFloating() { return false; }
        public boolean isAddShelf(String bookUrl) { return true; }
    }

    private void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // On failure the message shows the recorded events and the current page index, which tells
        // at which step the reader stopped.
        assertTrue(events + " page " + ReadBookManager.INSTANCE.getCurPageIndex(), done.getAsBoolean());
    }

    private static View closeOf(View label) {
        // Relies on the ad layout putting the close control as the second child of the label's own
        // parent.
        return ((ViewGroup) label.getParent()).getChildAt(1);
    }

    private static View findText(View view, String text) {
        // Only a shown view matches, so a label inside a hidden or detached container does not
        // count. The search is depth first and returns the first match, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View screen() {
        // The decor view is the root of the reader's window, so searches from it see everything
        // attached there, not only the binding's views.
        return reader.getWindow().getDecorView();
    }

    @Before
    public void setUp() throws InterruptedException {
        StubServer.startForTests();
        // Cleared first so the wait below sees this test's initialisation rather than a flag still
        // set from before.
        SDKIniter.isPlatformInit = false;
        BelrivelAdManager.instance().init(app, new AdConfig(true, null));
        await(() -> SDKIniter.isPlatformInit);
        ReadNovelSdk.INSTANCE.init(new ReadNovelConfig("app", null, null, false, false, "http://api.reader.example/", new UiDynamicConfig(), false));
        ReadNovelSdk.INSTANCE.getInstance().registerListener(new Host());
        ReadBookConfig.INSTANCE.setPageAnim(4);
        ContextExtensionsKt.putPrefBoolean(app, "is_Show_guide", true);
        // nanoTime makes the url new on each setUp, so the inserts below never meet a book or
        // chapter stored earlier under the same url.
        String url = "ad-book-" + System.nanoTime();
        Book book = new Book();
        book.setBookUrl(url);
        book.setName("广告测试书");
        book.setTotalChapterNum(2);
        AppDatabaseKt.getAppDb().getBookDao().insert(book);
        for (int c = 0; c < 2; c++) {
            BookChapter chapter = new BookChapter();
            chapter.setUrl(url + "-" + c);
            chapter.setTitle("第" + (c + 1) + "章");
            chapter.setBookUrl(url);
            chapter.setIndex(c);
            AppDatabaseKt.getAppDb().getBookChapterDao().insert(java.util.Collections.singletonList(chapter));
            StringBuilder text = new StringBuilder();
            // Eighty long paragraphs per chapter give more than the four pages the wait below
            // requires.
            for (int p = 1; p <= 80; p++) text.append("\u3000\u3000第").append(p).append("段，用来排成好几页的正文内容，长度足够折成两行以上。\n");
            AppDatabaseKt.getAppDb().getChapterContentDao().insert(new ChapterContent(url + "-" + c, "广告测试书", chapter.getTitle(), text.toString(), url, c));
        }
        controller = Robolectric.buildActivity(ReadBookActivity.class, new Intent(app, ReadBookActivity.class).putExtra("READ_BOOK_URL", url)).setup();
        reader = controller.get();
        await(() -> Boolean.TRUE.equals(reader.getViewModel().getInitSuccess().getValue()) && ReadBookManager.INSTANCE.getCurTextChapter() != null
                && ReadBookManager.INSTANCE.getCurTextChapter().getPageSize() > 4);
        // The banner's first exposure lays the chapter out again: let that finish before the tests look at pages.
        await(() -> events.contains("Ad_banner_show"));
        TextChapter chapter = null;
        // Each round counts how many rounds in a row the current chapter object stayed the same,
        // and the loop treats a changed reference as a new layout. 30 unchanged rounds, about 600
        // ms, end the loop, and 500 rounds cap it.
        for (int i = 0, same = 0; i < 500 && same < 30; i++) {
            same = ReadBookManager.INSTANCE.getCurTextChapter() == chapter ? same + 1 : 0;
            chapter = ReadBookManager.INSTANCE.getCurTextChapter();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        // Takes the reader through the rest of its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void bannerShowsUnderTheTextAndInterstitialOnRequest() {
        assertNotNull(findText(reader.getBinding().flAdContainer, "趣盈 Banner 广告"));
        assertTrue(events.contains("Ad_banner_request"));

        ReadNovelSdk.INSTANCE.loadInterAd();
        await(() -> findText(screen(), "Google 插屏广告") != null);
        assertTrue(events.contains("Ad_half_chaping_request"));
        // Tapping the control beside the label closes the interstitial, after which no shown view
        // carries its label.
        Screen.tap(closeOf(findText(screen(), "Google 插屏广告")));
        assertNull(findText(screen(), "Google 插屏广告"));
    }

    /** Sends the reader to the background and brings it back as if it had been away 4 minutes. */
    private void awayFourMinutes() throws ReflectiveOperationException {
        AdBackgroundToFrontManager manager = AdBackgroundToFrontManager.getInstance();
        // The manager's start count and last time-to-back are private fields, so they are changed
        // through reflection.
        Field started = AdBackgroundToFrontManager.class.getDeclaredField("mActivityStartCount");
        Field backAt = AdBackgroundToFrontManager.class.getDeclaredField("lastToBackTime");
        started.setAccessible(true);
        backAt.setAccessible(true);
        started.setInt(manager, 1); // only the reader is started in this test's app
        controller.pause().stop();
        // The time is moved back 4 × 60 × 1000 = 240000 ms after the stop, so the restart below
        // sees the reader as having been away four minutes.
        backAt.setLong(manager, backAt.getLong(manager) - 4 * 60 * 1000L);
        controller.restart().resume();
        // Runs whatever the return to the foreground posted before the caller checks for the
        // interstitial.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnToForegroundShowsTheInterstitialOnceTheAdGateOpens() throws Exception {
        // A free time of 0 puts that allowance out of the way, so only the install-time gate
        // decides.
        AdController.getInstance().setFreeTime(0);
        // Five minutes since install is inside the 10-minute window without ads, so a four-minute
        // absence must not request an interstitial.
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 5 * 60 * 1000L);
        awayFourMinutes();
        assertFalse(events.contains("Ad_half_chaping_request"));

        // Eleven minutes since install is past that window, so the same absence now brings up the
        // interstitial.
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 11 * 60 * 1000L);
        awayFourMinutes();
        await(() -> findText(screen(), "Google 插屏广告") != null);
        assertTrue(events.contains("Ad_half_chaping_request"));
    }

    @Test
    public void pdfBookShowsTheBannerToo() {
        // A PDF name with no file behind it is enough, since the banner is expected in the PDF
        // screen's own container either way.
        PdfBookActivity pdf = Robolectric.buildActivity(PdfBookActivity.class,
                new Intent(app, PdfBookActivity.class).putExtra("EXTRA_BOOK_NAME", "none.pdf")).setup().get();
        await(() -> findText(pdf.getBinding().flBannerContainer, "趣盈 Banner 广告") != null);
    }

    @Test
    public void rewardVideoReloadsContentOnRewardAndStopsAtTheDailyCap() {
        // The entrance sits in the current page's top ad area, and tapping it starts the reward
        // video.
        Screen.tap(reader.getBinding().readView.getCurPage().findViewById(cn.dalletia.read.sdk.R.id.layout_top_ad));
        await(() -> findText(screen(), "Google 激励视频广告") != null);
        assertTrue(events.contains("Ad_video_entrance_click"));
        // Kept so the test can tell that the chapter object is replaced once the reward arrives.
        TextChapter before = ReadBookManager.INSTANCE.getCurTextChapter();
        // Closing the video finishes it; the test then expects RewardAdComplete and a reloaded
        // chapter.
        Screen.tap(closeOf(findText(screen(), "Google 激励视频广告")));
        await(() -> events.contains("RewardAdComplete") && ReadBookManager.INSTANCE.getCurTextChapter() != before
                && ReadBookManager.INSTANCE.getCurTextChapter() != null);
        assertTrue(events.contains("Ad_video_loadshow_complete"));

        events.clear();
        // The daily cap of one is now used up, so two seconds of looper time must bring neither
        // the video nor a load-show success.
        ReadNovelSdk.INSTANCE.loadRewardAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(findText(screen(), "Google 激励视频广告"));
        assertFalse(events.contains("Ad_video_loadshow_success"));
    }

    @Test
    public void chapterEndsWithAFeedAdPageLoadedTwoPagesAheadAndCountedDownOnIt() {
        TextChapter chapter = ReadBookManager.INSTANCE.getCurTextChapter();
        // The last page is the feed-ad page, and the one before it holds text.
        int ad = chapter.getLastIndex();
        assertTrue(chapter.getPage(ad).isAd());
        assertFalse(chapter.getPage(ad - 1).isAd());
        // Example: if the last index is 7, the reader starts on page 4, and one turn brings it to
        // 5, two pages before the ad. There the feed ad must already have been requested
        // successfully.
        ReadBookManager.INSTANCE.moveToPage(ad - 3, true);
        reader.getBinding().readView.getPageDelegate().keyTurnPage(PageDirection.NEXT);
        await(() -> ReadBookManager.INSTANCE.getCurPageIndex() == ad - 2 && events.contains("Ad_feed_request_success"));
        assertTrue(events.contains("Ad_feed_request"));
        // The ad is loaded but not yet on the page being shown, since the ad page is still two
        // turns away.
        assertNull(findText(reader.getBinding().readView.getCurPage(), "Google 信息流广告"));
        // The banner's exposures may lay the chapter out again: turn until the chapter's last page.
        for (int i = 0; i < 4 && !ReadBookManager.INSTANCE.currTextPage().isAd(); i++) {
            // Each turn waits until the position in the chapter changes, and at most four turns
            // are made.
            int at = ReadBookManager.INSTANCE.getDurChapterPos();
            reader.getBinding().readView.getPageDelegate().keyTurnPage(PageDirection.NEXT);
            await(() -> ReadBookManager.INSTANCE.getDurChapterPos() != at);
        }
        assertEquals(ReadBookManager.INSTANCE.getCurTextChapter().getLastIndex(), ReadBookManager.INSTANCE.getCurPageIndex());
        View page = reader.getBinding().readView.getCurPage();
        // page is captured once, and the wait polls it until the ad label and the stay hint are
        // both shown.
        await(() -> findText(page, "Google 信息流广告") != null && page.findViewById(R.id.llAdStayHint).isShown());
        // The countdown starts from the host's 60000 and shows whole seconds in brackets, so
        // "(50)" to "(60)" allows up to ten seconds to have passed.
        assertTrue(((TextView) page.findViewById(R.id.tvAdStayTime)).getText().toString().matches("\\((5\\d|60)\\)"));
    }
}
