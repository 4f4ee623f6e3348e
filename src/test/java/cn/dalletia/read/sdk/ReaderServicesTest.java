/*
 * Robolectric tests cover automatic page turning, chapter caching through CacheBookService, and
 * the purchase of paid chapters. setUp starts StubServer and signs the SDK out with an empty
 * session before each test. Books are stored locally through ReaderTests.storeBook or served by
 * the stub server by id. Time advances by idling the main looper in 100 ms steps, and started
 * services are caught from the application shadow and run by hand with Robolectric.buildService.
 * Results are read back from ReadBookManager's read position, AutomaticPageConfig, CacheBook's job
 * map and the SDK database.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.page.automaticpage.AutomaticPageConfig;
import cn.dalletia.read.sdk.service.CacheBookService;
import cn.dalletia.read.sdk.support.cache.CacheBook;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.evnevan.Screen;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import stubserver.Paid;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderServicesTest {
    @Before
    public void setUp() {
        StubServer.startForTests();
        // Every test starts signed out. The paid tests later set a session made by
        // Paid.sessionWithIngots with a given coin count.
        ReadNovelSdk.INSTANCE.getInstance().setSeesion("");
    }

    private static String longText(String word) {
        StringBuilder b = new StringBuilder();
        // Builds 80 paragraphs, each indented with two ideographic spaces and tagged with its
        // index. That is long enough to span several pages, so auto reading has pages to turn.
        for (int i = 0; i < 80; i++) b.append("\u3000\u3000").append(word).append(i).append("，自动翻页要翻过的一段足够长的正文文字。\n");
        return b.toString();
    }

    private static void idleSeconds(double seconds) {
        // Runs seconds × 10 steps of 100 ms each. For example, 4 gives 40 steps and 0.1 gives one
        // step, since the loop runs while i is below 1.0.
        for (int i = 0; i < seconds * 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void autoReadingTurnsPagesAtItsSpeedUntilItsDialogExits() throws Exception {
        ReaderTests.storeBook("7201", "自动翻页", longText("甲"), longText("乙"));
        ReadBookActivity activity = ReaderTests.open("7201");
        // Pausing Robolectric's choreographer makes frame callbacks run only as idleSeconds
        // advances the looper clock.
        ShadowChoreographer.setPaused(true);
        AutomaticPageConfig.INSTANCE.autoSpeedTo(5);
        activity.automicReading(true);
        assertTrue(AutomaticPageConfig.INSTANCE.isStartAutomaticPage());
        // At speed 5 the position is still 0 after 4 s. The loop then polls for up to 100 more
        // steps of 0.1 s, about 10 s, until the position moves.
        idleSeconds(4);
        assertEquals(0, ReadBookManager.INSTANCE.getDurChapterPos());
        for (int i = 0; i < 100 && ReadBookManager.INSTANCE.getDurChapterPos() == 0; i++) idleSeconds(0.1);
        assertTrue(ReadBookManager.INSTANCE.getDurChapterPos() > 0);
        // While auto reading, the action menu opens the auto-reading dialog instead of the normal
        // menu.
        activity.showActionMenu();
        idleSeconds(1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AutomicReadingDialog");
        Screen.shot(dialog.requireView().getRootView(), "target/auto_page.png");
        Screen.tap(dialog.requireView().findViewById(R.id.ll_exit_auto_page));
        assertFalse(AutomaticPageConfig.INSTANCE.isStartAutomaticPage());
        // Ads resize the page area and the pages are laid out again: pages are counted by the read position.
        int pos = ReadBookManager.INSTANCE.getDurChapterPos();
        // Another 12 s with no change in position shows that exiting stopped the page turning.
        idleSeconds(12);
        assertEquals(pos, ReadBookManager.INSTANCE.getDurChapterPos());
    }

    @Test
    public void autoReadingStopsByItselfOnTheLastPage() {
        // With only one page there is nothing to turn to, so after 12 s auto reading is expected
        // to have switched itself off.
        ReaderTests.storeBook("7202", "短书", "只有一页。");
        ReadBookActivity activity = ReaderTests.open("7202");
        AutomaticPageConfig.INSTANCE.autoSpeedTo(5);
        activity.automicReading(true);
        idleSeconds(12);
        assertFalse(AutomaticPageConfig.INSTANCE.isStartAutomaticPage());
    }

    @Test
    public void downloadDialogCachesTheNextChaptersThroughCacheBookService() throws Exception {
        ReadBookActivity activity = ReaderTests.open("6");
        activity.showDownloadChapterDialog();
        idleSeconds(1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownLoadChapterDialog");
        Screen.shot(dialog.requireView().getRootView(), "target/download.png");
        Screen.tap(dialog.requireView().findViewById(R.id.tv_confirm));
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(CacheBookService.class.getName(), start.getComponent().getClassName());
        // The intent's component is checked first, then the service is created and started by
        // hand, because Robolectric does not run started services.
        Robolectric.buildService(CacheBookService.class, start).create().startCommand(0, 1);
        ReaderTests.await(() -> AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("6", 2) != null);
        // The cached content must be over 20 characters, so an empty or stub entry does not pass.
        assertTrue(AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("6", 2).getContent().length() > 20);
    }

    @Test
    public void downloadAllChaptersCachesTheLastChapterToo() throws Exception {
        ReadBookActivity activity = ReaderTests.open("6");
        activity.showDownloadChapterDialog();
        idleSeconds(1);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownLoadChapterDialog")).requireView();
        RecyclerView rows = dialog.findViewById(R.id.rv_download);
        // Row 3 is the option the test's name calls all chapters. The holder is used straight
        // away, since the dialog has already been laid out by idleSeconds.
        Screen.tap(rows.findViewHolderForAdapterPosition(3).itemView);
        Screen.tap(dialog.findViewById(R.id.tv_confirm));
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(CacheBookService.class, start).create().startCommand(0, 1);
        // An empty job map means every cache job has finished. Only then is the last chapter's
        // index, chapter count minus 1, checked in the database.
        ReaderTests.await(() -> CacheBook.INSTANCE.getCacheBookMap().isEmpty());
        int last = AppDatabaseKt.getAppDb().getBookChapterDao().getChapterList("6").size() - 1;
        ReaderTests.await(() -> AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("6", last) != null);
    }

    @Test
    public void paidChaptersDownloadOnlyWhenTheCoinsCoverThem() throws Exception {
        ReadBookActivity activity = ReaderTests.open("7");
        // Two passes on one activity: 0 coins while signed out, then a session holding 30 coins.
        // Chapter 2 should be cached only in the second pass.
        for (int coins : new int[]{0, 30}) {
            if (coins > 0) ReadNovelSdk.INSTANCE.getInstance().setSeesion(Paid.sessionWithIngots(coins));
            activity.showDownloadChapterDialog();
            idleSeconds(1);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownLoadChapterDialog");
            Screen.tap(dialog.requireView().findViewById(R.id.tv_confirm));
            Intent start = shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildService(CacheBookService.class, start).create().startCommand(0, 1);
            ReaderTests.await(() -> CacheBook.INSTANCE.getCacheBookMap().isEmpty());
            assertEquals(coins > 0, AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("7", 2) != null);
            // The chapter drawer marks the paid chapter, then the cached one.
            activity.openChapterList();
            DrawerLayout drawer = activity.getBinding().drawerLayout;
            // Calling computeScroll steps the drawer's settle animation, since no frames run it,
            // until the left drawer reports open.
            ReaderTests.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.LEFT); });
            RecyclerView rv = activity.getSupportFragmentManager().findFragmentByTag("chapter").requireView().findViewById(R.id.rv_chapter_list);
            ReaderTests.await(() -> rv.findViewHolderForAdapterPosition(2) != null);
            View row = rv.findViewHolderForAdapterPosition(2).itemView;
            // The lock shows only in the unpaid pass and the cache mark only in the paid pass.
            assertEquals(coins == 0, row.findViewById(R.id.iv_lock).isShown());
            assertEquals(coins > 0, row.findViewById(R.id.tv_cache_state).isShown());
            Screen.shot(activity.getWindow().getDecorView(), "target/chapter_marks_" + coins + ".png");
        }
    }

    private static View purchaseButton(ReadBookActivity activity) {
        View pay = activity.getBinding().readView.getCurPage().findViewById(R.id.layout_pay);
        // Fails the test unless the current page shows the pay layout, then returns its purchase
        // button.
        assertEquals(View.VISIBLE, pay.getVisibility());
        return pay.findViewById(R.id.tv_confirm_purchase);
    }

    @Test
    public void paidChapterAsksForLoginThenRechargeThenUnlocksWithCoins() {
        // Opens book "4" at chapter "4002" straight from intent extras. That chapter sits at index
        // 1, as the assertion below checks.
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), ReadBookActivity.class)
                .putExtra("READ_BOOK_URL", "4").putExtra("READ_BOOK_CHAPTER_ID", "4002");
        ContextExtensionsKt.putPrefBoolean(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "is_Show_guide", true);
        ReadBookActivity activity = Robolectric.buildActivity(ReadBookActivity.class, intent).setup().get();
        ReaderTests.await(() -> Boolean.TRUE.equals(activity.getViewModel().getInitSuccess().getValue()));
        assertEquals(1, ReadBookManager.INSTANCE.getDurChapterIndex());
        // Signed out, the purchase tap must start LoginActivity.
        Screen.tap(purchaseButton(activity));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ReadNovelSdk.INSTANCE.getInstance().setSeesion(Paid.sessionWithIngots(5));
        Screen.tap(purchaseButton(activity));
        // With 5 coins the recharge screen starts only after a request completes, so the test
        // waits with peek, which leaves the intent queued.
        ReaderTests.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(IngotsRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ReadNovelSdk.INSTANCE.getInstance().setSeesion(Paid.sessionWithIngots(25));
        Screen.tap(purchaseButton(activity));
        // With 25 coins the chapter's stored pay flag clears and the pay layout hides, and no
        // further activity is started.
        ReaderTests.await(() -> !AppDatabaseKt.getAppDb().getBookChapterDao().getChapter("4", 1).isPay());
        ReaderTests.await(() -> activity.getBinding().readView.getCurPage().findViewById(R.id.layout_pay).getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
