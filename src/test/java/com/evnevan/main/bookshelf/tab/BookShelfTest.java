/*
 * Robolectric tests of the bookshelf tab as hosted in MaJiaActivity. They seed the shelf's DAO
 * table directly and use the stub backend, and cover ordering and update tags, opening books, edit
 * mode, the daily letter bar, the empty and offline states, and the open-URL dialog on the last
 * tab. setUp forces ButterKnife's debounce flag on through reflection, empties the shelf table and
 * marks the install as new. tearDown drops any machine header a test set. start() launches the
 * activity and picks up the shelf fragment, so rows must be inserted before it to appear on the
 * first load. Helpers read the adapter's data and view holders after idling the main looper, and
 * await polls through NovelSiteProxy.
 */
package com.evnevan.main.bookshelf.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.brisafen.base.WebViewActivity;
import com.brisafen.support.net.RetrofitApi;

import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.widget.tab.BottomTabLayout;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.Screen;
import com.evnevan.StartTest;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.classify.tab.TabClassifyFragment;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.letter.LetterDetailsActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.widget.dialog.EditBookNameDialog;
import com.evnevan.support.widget.dialog.TransCodeOpenUrlDialog;
import com.xa.transcode.NovelSiteProxy;
import com.xa.transcode.XATSCodeSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.NovelSites;

/** The bookshelf tab as MaJiaActivity hosts it, over the local shelf table and the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    /**
     * A book page on the stub novel site. Type-0 rows use it as their catalog URL.
     */
    private static final String NOVEL = "http://www.plainnovel.example/book/1/";
    private final TransCodeBookShelfEntityDao dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
    private MaJiaActivity activity;
    private TabBookShelfFragment shelf;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Sets the static enabled flag so that a debounce left disarmed by an earlier test cannot
        // swallow this test's first tap.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Each test starts from an empty shelf table.
        dao.deleteAll();
        Config.setNewInstall();
    }

    @After
    public void tearDown() {
        RetrofitApi.HEADERS.remove("machine");
    }

    /**
     * Inserts one shelf row, and bookType decides which key field is set: 0 sets the catalog URL,
     * 1 the book id, and 2 the local path with type local_import. Any other type gets no key.
     * readTime is the lastReadTime the shelf sorts by.
     */
    private TransCodeBookShelfEntity row(int type, String name, String key, long readTime) {
        TransCodeBookShelfEntity e = new TransCodeBookShelfEntity();
        e.setBookType(type);
        e.setBookName(name);
        e.setChapterName("第一章");
        e.setLastReadTime(readTime);
        if (type == 0) e.setCatalogUrl(key);
        if (type == 1) e.setBookId(key);
        if (type == 2) {
            e.setLocalPath(key);
            e.setLocalType("local_import");
        }
        dao.insert(e);
        return e;
    }

    /**
     * StartTest.start(true) returns the main activity. The loop keeps the last
     * TabBookShelfFragment it finds; if none is found, shelf keeps its value from an earlier start
     * in the same test.
     */
    private void start() {
        activity = StartTest.start(true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabBookShelfFragment) shelf = (TabBookShelfFragment) f;
        }
        idle();
    }

    /** Opens the book in the reader's way, which stores its catalogue as its site serves it now. */
    private static void read(String url) throws Exception {
        // Preloads the book through the reader SDK and waits for success. error() leaves done
        // false, so a failed load keeps the await polling.
        boolean[] done = {false};
        ReadNovelSdk.INSTANCE.proLoadTransCodeBook(url, new ReadNovelPreLoadCallBack() {
            @Override
            public void success() {
                done[0] = true;
            }

            @Override
            public void error() {
            }
        });
        await(() -> done[0]);
    }

    /**
     * Runs every task already posted to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BookShelfAdapter adapter() {
        return (BookShelfAdapter) shelf.mRvBookList.getAdapter();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (BookShelfItem.ListBean b : adapter().getData()) names.add(b.getName());
        return names;
    }

    /**
     * Idles first so the RecyclerView has laid out. findViewHolderForAdapterPosition returns null
     * for a position that is not laid out, and the dereference then throws.
     */
    private View item(int position) {
        idle();
        return shelf.mRvBookList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Screen.tap idles first: ButterKnife's debounce re-arms on the next main-looper turn. */
    private void click(int id) {
        Screen.tap(shelf.getView().findViewById(id));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        NovelSiteProxy.await(done);
    }

    @Test
    public void shelfListsAllKindsNewestReadFirstRefreshesAndFlagsUpdates() throws Exception {
        NovelSiteProxy.ready();
        String writing = "http://www.plainnovel.example/book/2/"; // still being written on its site
        // The read times 1000, 3000, 2000 and 500 give the expected display order by descending
        // lastReadTime, whatever the insert order or book type.
        row(0, "网文", NOVEL, 1000);
        row(2, "导入", "/sdcard/a.txt", 3000);
        row(1, "正版", "1", 2000);
        row(0, "连载", writing, 500);
        // Reading both URL books stores their catalogues as served at this moment. After
        // NEW_CHAPTER_MS only the book still being written has a new chapter, so only that book
        // should show the update tag.
        read(NOVEL);
        read(writing);
        Thread.sleep(NovelSites.NEW_CHAPTER_MS); // meanwhile the site adds a chapter
        // a later start of the app: the transcode SDK keeps catalogues in memory only
        XATSCodeSDK.getInstanceSdk().getTransCodeManager().catalogCache.clear();
        start();
        // Records whether any onChanged notification arrives off the main looper. The |= keeps the
        // result true after a single such call.
        boolean[] offMain = {false};
        adapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
        assertEquals(List.of("导入", "正版", "网文", "连载"), names());
        // Position 3 holds the book read at 500, which is the one still being written. Position 2
        // holds the book read at 1000, whose catalogue has not changed.
        await(() -> item(3).findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, item(2).findViewById(R.id.tv_update).getVisibility());
        // A row inserted after start with the newest read time appears only after a refresh, and
        // then at the top.
        row(1, "新书", "11", 4000);
        // autoRefresh returns true when it starts a refresh. The idle lets the reload deliver its
        // new list.
        assertTrue(shelf.mSmartRefreshLayout.autoRefresh());
        idle();
        assertEquals(List.of("新书", "导入", "正版", "网文", "连载"), names());
        // the check of the refreshed list redraws it on the main thread too
        await(() -> item(4).findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        assertFalse("the list was redrawn off the main thread", offMain[0]);
    }

    @Test
    public void tappingABookOpensItInTheReader() {
        row(1, "正版", "1", 3000);
        row(0, "网文", NOVEL, 2000);
        row(2, "导入", "/sdcard/a.txt", 1000);
        start();
        // Each entry holds the expected READ_BOOK_URL and READ_BOOK_INTENT_TYPE for that position.
        // Type 1 passes the book id with false, type 0 passes the catalog URL with true, and type
        // 2 passes the local path with false.
        String[][] expected = {{"1", "false"}, {NOVEL, "true"}, {"/sdcard/a.txt", "false"}};
        for (int i = 0; i < 3; i++) {
            Screen.tap(item(i));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReadBookActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(expected[i][0], next.getStringExtra("READ_BOOK_URL"));
            assertEquals(Boolean.parseBoolean(expected[i][1]), next.getBooleanExtra("READ_BOOK_INTENT_TYPE", false));
        }
    }

    @Test
    public void editModeRenamesSelectsAllAndDeletesLocallyAndOnTheBackend() throws Exception {
        // Puts book 12 on the backend shelf first. Both callbacks set added, so the await only
        // waits for the request to end, whether or not the book was already there.
        Map<String, String> book = new HashMap<>();
        book.put("bookId", "12");
        boolean[] added = {false};
        RxObserver<EmptyBean> add = new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                added[0] = true;
            }

            @Override
            public void onError(String msg) {
                added[0] = true;
            }
        };
        BookRepositoryFactory.newInstance().addToShelf(Collections.singletonList(book), add);
        await(() -> added[0]);
        // A local row for the same book id. The later re-add expects the delete to have reached
        // the backend for this id.
        TransCodeBookShelfEntity licensed = row(1, "正版", "12", 2000);
        row(0, "网文", NOVEL, 1000);
        start();
        // A long click enters edit mode and shows the edit header and the bottom bar. The tap that
        // follows selects item 0, so the delete label counts 1.
        assertTrue(item(0).performLongClick());
        assertEquals(View.VISIBLE, shelf.mLayoutEditHeader.getVisibility());
        assertEquals(View.VISIBLE, shelf.mLlBottom.getVisibility());
        Screen.tap(item(0));
        assertEquals("删除(1)", shelf.mTvDelete.getText().toString());
        click(R.id.layout_edit_book_name);
        // The rename button opens an EditBookNameDialog. Confirming it writes the new name both to
        // the table row and to the adapter data.
        EditBookNameDialog dialog = (EditBookNameDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("改名");
        Screen.tap(dialog.findViewById(R.id.tv_confirm));
        idle();
        assertEquals("改名", dao.load(licensed.getId()).getBookName());
        assertTrue(names().contains("改名"));
        // Select all counts both rows. Delete then empties the table and the adapter.
        click(R.id.tv_all_select);
        assertEquals("删除(2)", shelf.mTvDelete.getText().toString());
        click(R.id.mTvDelete);
        idle();
        assertEquals(0, dao.count());
        assertTrue(adapter().getData().isEmpty());
        String[] answer = {null};
        // The test expects this second add of book 12 to succeed. Any error message would be
        // stored in place of "added" and fail the assertion.
        BookRepositoryFactory.newInstance().addToShelf(Collections.singletonList(book), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                answer[0] = "added";
            }

            @Override
            public void onError(String msg) {
                answer[0] = msg;
            }
        });
        await(() -> answer[0] != null);
        assertEquals("added", answer[0]);
        // Finish leaves edit mode and hides both bars.
        click(R.id.mTvFinish);
        assertEquals(View.GONE, shelf.mLayoutEditHeader.getVisibility());
        assertEquals(View.GONE, shelf.mLlBottom.getVisibility());
    }

    @Test
    public void dailyLetterBarOpensTheImageLettersPageThenTheNextLetter() throws Exception {
        // A random machine id header makes the backend see a new device. tearDown removes the
        // header.
        RetrofitApi.HEADERS.put("machine", UUID.randomUUID().toString()); // a new device
        start();
        await(() -> shelf.ivBanner.getVisibility() == View.VISIBLE);
        Screen.tap(shelf.llMessage);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Opens the URL the intent carries and reads the whole body as UTF-8 to check the page
        // content.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("欢迎来到书城"));
        }
        // A second start on the same device is expected to show the next letter's text. Tapping it
        // opens LetterDetailsActivity for letter id 2.
        start();
        await(() -> "《机械之心》《星港来信》连载更新中".equals(shelf.tvMessage.getText().toString()));
        Screen.tap(shelf.llMessage);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(LetterDetailsActivity.LETTER_ID, -1));
        // Builds the letter page from the started intent itself, so it receives LETTER_ID.
        LetterDetailsActivity letter = Robolectric.buildActivity(LetterDetailsActivity.class, next).setup().get();
        TextView title = letter.findViewById(R.id.tv_letter_details_title);
        await(() -> "本周上新".equals(title.getText().toString()));
        // Once the letters have been shown, checkShowLastShowMessageTime is expected to return
        // false.
        assertFalse(Config.checkShowLastShowMessageTime());
    }

    @Test
    public void letterBarIsSkippedOnceShownToday() throws Exception {
        // Marks the letter as shown now, so the bar is expected to stay hidden after start.
        Config.setLastShowMessageTime();
        start();
        // A hidden bar gives no state change to await. A fixed 300 ms wait followed by an idle
        // gives background work the chance to post before the check.
        Thread.sleep(300);
        idle();
        assertEquals(View.GONE, shelf.llMessage.getVisibility());
    }

    @Test
    public void emptyShelfLeadsToTheStore() {
        start();
        // Page 0 of the main pager is the shelf, and tapping the empty view's button moves the
        // pager to page 1.
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(0, pager.getCurrentItem());
        View empty = adapter().getEmptyView();
        TextView go = empty.findViewById(R.id.tv_go_to_shelf);
        assertEquals("去书城", go.getText().toString());
        // the empty view spans the grid's 3 columns: its message on one line
        assertTrue(empty.getWidth() > shelf.mRvBookList.getWidth() * 2 / 3);
        assertEquals(1, ((TextView) empty.findViewById(R.id.tvContent)).getLineCount());
        Screen.tap(go);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withoutNetworkTheHintOpensSystemSettings() {
        // A null active network makes the app see no connection at start. The shelf then shows its
        // network hint, whose button starts the system settings action.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(View.VISIBLE, shelf.mNetError.getVisibility());
        Screen.tap(shelf.mNetError.findViewById(R.id.hint_go_setting));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // the store tab shows the same hint
        StartTest.tab(activity, 1);
        // Taps the hint in every TabClassifyFragment found after switching to tab 1.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabClassifyFragment) Screen.tap(f.getView().findViewById(R.id.hint_go_setting));
        }
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void mineOpenUrlRowShowsTheUrlDialogAtItsLayoutSize() {
        start();
        // Selects the last bottom tab by taking the tab layout's child count minus one.
        StartTest.tab(activity, ((BottomTabLayout) activity.findViewById(R.id.mBottomTabLayout)).getChildCount() - 1);
        Screen.tap(activity.findViewById(R.id.layout_transcode));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TransCodeOpenUrlDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // dialog_trans_code_openurl.xml is 300dp wide
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 300dp converted to pixels with the display density and rounded; for example, a density
        // of 2.0 gives a width of 600 px.
        assertEquals(Math.round(300 * window.getResources().getDisplayMetrics().density), window.getWidth());
    }
}
