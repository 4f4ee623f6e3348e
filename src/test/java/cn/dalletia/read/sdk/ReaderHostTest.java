/*
 * Robolectric tests check how the host app answers the reader SDK's callbacks: shelf adds, login,
 * recharge, source switching, reading records, the earn button on paid chapters, licensed chapter
 * download, and the reward video on the chapter-end ad page. Some tests post SDK events against a
 * plain Activity and read the next started intent from its shadow. Others open a reader through
 * ReaderTests, or through openLicensed, which goes via ReadNovelSdk.openBook as the app's screens
 * do. Results are checked in the app's greenDAO tables from DataCacheManager, in the SDK database
 * from getAppDb, and in shared objects such as ReadBookManager and AdController.
 */
package cn.dalletia.read.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.dalletia.read.sdk.callback.ReadLoginEvent;
import cn.dalletia.read.sdk.callback.ReadRechargeEvent;
import cn.dalletia.read.sdk.callback.ReadSaveRecordEvent;
import cn.dalletia.read.sdk.callback.ReadSwitchSourceEvent;
import cn.dalletia.read.sdk.config.ReadBookConfig;
import cn.dalletia.read.sdk.data.AppDatabaseKt;
import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.event.RefreshContentEvent;
import cn.dalletia.read.sdk.extensions.ContextExtensionsKt;
import cn.dalletia.read.sdk.service.CacheBookService;
import cn.dalletia.read.sdk.ui.ReadBookActivity;
import cn.dalletia.read.sdk.ui.ReadBookManager;

import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.utils.SPUtil;
import com.belrivel.adsdk.support.SDKIniter;
import com.evnevan.Screen;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.data.bean.ReadHistoryEntityDao;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.recharge.IngotsRechargeActivity;
import com.evnevan.support.config.AdConfig;
import com.evnevan.support.config.AppInnerConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.widget.dialog.EarnMoneyDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderHostTest {
    private static TransCodeBookShelfEntity shelfRow(String bookId) {
        // unique() gives the single matching row or null. Callers dereference the result straight
        // away, so a missing row fails the test with an exception.
        return DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao().queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(bookId)).unique();
    }

    @Test
    public void addShelfInTheReaderMenuPutsTheBookOnTheAppShelf() {
        ReaderTests.storeBook("7101", "雨夜书", "雨下了一夜。", "天亮了。");
        ReadBookActivity activity = ReaderTests.open("7101");
        View addShelf = activity.findViewById(R.id.layout_add_shelf);
        // The first tap shows the reader menu so the add-shelf button can be tapped. The button
        // going GONE is the sign that the add has finished.
        Screen.tap(activity.getBinding().readView);
        Screen.tap(addShelf);
        ReaderTests.await(() -> addShelf.getVisibility() == View.GONE);
        TransCodeBookShelfEntity row = shelfRow("7101");
        // The row is stored with book type 1 and the reader's book name, and the SDK callback then
        // reports the book as on the shelf.
        assertEquals(1, row.getBookType());
        assertEquals("雨夜书", row.getBookName());
        assertTrue(ReadNovelSdk.INSTANCE.getInstance().callback().isAddShelf("7101"));
    }

    @Test
    public void loginEventOpensLoginWhenSignedOutAndHandsOverTheSessionOnceSignedIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty token counts as signed out, so posting the login event must start
        // LoginActivity.
        SPUtil.putString("user_token", "");
        ReadLoginEvent.Companion.postEvent(activity);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SPUtil.putString("user_token", "tk1");
        // Posting LoginSuccessEvent on EventBus copies the stored token into the SDK session.
        // After that, a second login event starts nothing.
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertEquals("tk1", ReadNovelSdk.INSTANCE.getInstance().config().getSession());
        ReadLoginEvent.Companion.postEvent(activity);
        // getNextStartedActivity removes each intent it returns, so null here means the second
        // event started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rechargeOpensTheIngotsScreenAndSwitchSourceSearchesTheBookName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReadRechargeEvent.postEvent(activity);
        assertEquals(IngotsRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Book book = new Book();
        book.setName("换源书");
        // The switch-source event reads the book name from ReadBookManager's current book. It is
        // cleared right after posting so that later tests don't inherit it.
        ReadBookManager.INSTANCE.setBook(book);
        ReadSwitchSourceEvent.postEvent(activity);
        ReadBookManager.INSTANCE.setBook(null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("换源书", search.getStringExtra(SearchActivity.EXTRA_KEY_SEARCH_QUERY_WORD));
        // The search intent must carry both the book name and the open type.
        assertEquals("huanyuan", search.getStringExtra(SearchActivity.EXTRA_KEY_SEARCH_OPEN_TYPE));
    }

    @Test
    public void saveRecordMovesTheShelfRowToTheChapterReadAndRecordsTheHistory() {
        Book book = new Book();
        book.setBookUrl("7102");
        book.setName("记录书");
        // The add-shelf event creates the shelf row first, so the save-record event has a row to
        // update with the chapter title.
        ReadNovelSdk.INSTANCE.getInstance().callback().onEvent(new cn.dalletia.read.sdk.callback.ReadAddShelfEvent(book));
        book.setDurChapterTitle("第二章");
        ReadSaveRecordEvent.postEvent(book);
        assertEquals("第二章", shelfRow("7102").getChapterName());
        // Exactly one history row must exist for the book. The last assertion checks that an id
        // never added reports as not on the shelf.
        assertEquals(1, DataCacheManager.getInstance().getDaoSession().getReadHistoryEntityDao().queryBuilder()
                .where(ReadHistoryEntityDao.Properties.BookId.eq("7102")).count());
        assertFalse(ReadNovelSdk.INSTANCE.getInstance().callback().isAddShelf("7199"));
    }

    /** Opens a licensed book of the stub server the way the app's screens do, with the app's reader config and host. */
    private static ReadBookActivity openLicensed(String bookId, String chapterId) {
        // Page animation and the guide preference are set before the reader activity is built, so
        // its setup sees them.
        ReadBookConfig.INSTANCE.setPageAnim(4);
        ContextExtensionsKt.putPrefBoolean(RuntimeEnvironment.getApplication(), "is_Show_guide", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadNovelSdk.INSTANCE.getInstance().openBook(host, bookId, chapterId, 0);
        // openBook only records a start intent on the host. Robolectric does not launch it, so the
        // test builds ReadBookActivity from that intent itself.
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for init success and for a laid-out current chapter, so callers can reach the
        // current page's views.
        StubBookReader.await(() -> Boolean.TRUE.equals(reader.getViewModel().getInitSuccess().getValue()) && ReadBookManager.INSTANCE.getCurTextChapter() != null);
        return reader;
    }

    @Test
    public void earnButtonOfAPaidChapterShowsHowToEarnAdFreeTime() {
        ReadBookActivity reader = openLicensed("7", "7002");
        StubBookReader.await(() -> reader.getBinding().readView.getCurPage().findViewById(R.id.tv_earn_rewards).isShown());
        Screen.tap(reader.getBinding().readView.getCurPage().findViewById(R.id.tv_earn_rewards));
        // The earn tap must have shown an EarnMoneyDialog, and its close icon must dismiss that
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EarnMoneyDialog && dialog.isShowing());
        Screen.tap(dialog.findViewById(com.evnevan.R.id.iv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void licensedBookChaptersDownloadFromTheReaderMenu() {
        ReadBookActivity reader = openLicensed("6", "6001");
        Screen.tap(reader.getBinding().readView);
        View download = reader.findViewById(R.id.iv_download);
        StubBookReader.await(download::isShown);
        Screen.tap(download);
        DialogFragment dialog = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("DownLoadChapterDialog");
        Screen.tap(dialog.requireView().findViewById(R.id.tv_confirm));
        // The started service intent is caught from the application shadow and run by hand.
        // startCommand receives flags 0 and start id 1, and the test then polls until chapter 2 of
        // book "6" is stored.
        Intent start = shadowOf(reader.getApplication()).getNextStartedService();
        Robolectric.buildService(CacheBookService.class, start).create().startCommand(0, 1);
        StubBookReader.await(() -> AppDatabaseKt.getAppDb().getChapterContentDao().getChapter("6", 2) != null);
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first shown TextView whose text equals the argument
        // exactly. It returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean lastPageIsAd() {
        // True when the current chapter's last page is an ad page. The current chapter must be
        // non-null, which the callers' waits make sure of.
        return ReadBookManager.INSTANCE.getCurTextChapter().getPage(ReadBookManager.INSTANCE.getCurTextChapter().getLastIndex()).isAd();
    }

    @Test
    public void rewardVideoOnTheChapterEndAdPageEndsTheAdsForTheNewAdFreeTime() {
        // These lines set up the ad state. The wait below then holds until the ad platform is
        // initialised and banner ads are on.
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - 11 * 60 * 1000L);
        AdController.getInstance().setFreeTime(0);
        StubBookReader.await(() -> SDKIniter.isPlatformInit && InformationAdAbController.getInstance().isShowBannerAd());
        List<Boolean> refreshedInFreeTime = new ArrayList<>();
        // Each refresh event records whether ad-free time was active at that moment, so the final
        // wait can require a refresh during free time.
        RefreshContentEvent.getRefreshEvent().observeForever(e -> refreshedInFreeTime.add(AdConfig.isFreeTime()));
        ReadBookActivity reader = openLicensed("6", "6001");
        StubBookReader.await(() -> reader.getBinding().flAdContainer.isShown() && lastPageIsAd());
        View root = reader.getWindow().getDecorView();
        // Up to 5 taps, each 50 px from the right edge at half the height, turn pages until the
        // current page is the ad page.
        for (int i = 0; i < 5 && !ReadBookManager.INSTANCE.currTextPage().isAd(); i++) {
            Screen.tapAt(root, root.getWidth() - 50, root.getHeight() / 2f);
        }
        StubBookReader.await(() -> reader.getBinding().readView.getCurPage().findViewById(R.id.ll_ad_free_btn).isShown());
        Screen.tap(reader.getBinding().readView.getCurPage().findViewById(R.id.ll_ad_free_btn));
        StubBookReader.await(() -> findText(root, "Google 激励视频广告") != null);
        // Taps the second child of the label's parent, the sibling control next to the label on
        // the reward screen.
        Screen.tap(((ViewGroup) findText(root, "Google 激励视频广告").getParent()).getChildAt(1));
        // Ends only when all four hold: a refresh was seen in free time, the banner container is
        // hidden, and the re-laid chapter exists without an ad as its last page.
        StubBookReader.await(() -> refreshedInFreeTime.contains(true) && !reader.getBinding().flAdContainer.isShown()
                && ReadBookManager.INSTANCE.getCurTextChapter() != null && !lastPageIsAd());
    }
}
