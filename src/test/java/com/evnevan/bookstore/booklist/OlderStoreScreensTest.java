/*
 * Runs several store and shelf screens against the stub server, which is started before each test.
 * Presenters get ViewRecorder proxies as their views, and each test waits for the named view
 * callback. The app search test instead hosts the real fragment in a FragmentActivity and polls
 * its adapter. The shelf recommendation test changes the guest's shelf on the server and undoes it
 * at its end.
 */
package com.evnevan.bookstore.booklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.bookstore.ViewRecorder;
import com.evnevan.bookstore.classifylist.BookClassifyListContract;
import com.evnevan.bookstore.classifylist.BookClassifyListPresenter;
import com.evnevan.bookstore.dailyrecommend.DailyRecommendBookListContract;
import com.evnevan.bookstore.dailyrecommend.DailyRecommendBookListPresenter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.R;
import com.evnevan.main.bookshelf.bookrecommend.BookRecommendContract;
import com.evnevan.main.bookshelf.bookrecommend.BookRecommendPresenter;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.adapter.NewAppSearchResultAdapter;
import com.evnevan.main.bookshelf.search.searchresult_v2.app_search.AppSearchFragment;
import com.evnevan.support.dropdown.DropDownItem;
import com.brisafen.support.rxjava.RxObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OlderStoreScreensTest {

    @Before
    public void setUp() {
        StubServer.startForTests();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void classifyListFilteredBySubCategory() throws Exception {
        // Two presenters with separate recorders: one fills the filter menu, the other shows the
        // book list.
        ViewRecorder menu = new ViewRecorder();
        BookClassifyListPresenter filters = new BookClassifyListPresenter("man", 1);
        filters.onCreate(menu.view(BookClassifyListContract.View.class));
        ViewRecorder list = new ViewRecorder();
        ClassifyBookListPresenter books = new ClassifyBookListPresenter(1);
        books.onCreate(list.view(BookListContract.View.class));

        filters.getSubClassifyList();
        List<DropDownItem> subs = (List<DropDownItem>) menu.await("initSubCategory")[0];
        // The list starts with the 不限 entry, so the test takes the entry after it as the
        // sub-category to filter by.
        assertEquals("不限", subs.get(0).getName());
        DropDownItem sub = subs.get(1);

        // Picking sub at menu position 2 must make the separate book list refresh, and every book
        // it shows must carry sub's type as its category id.
        filters.clickMenuItem(2, sub);
        List<BookWithAdBean> shown = (List<BookWithAdBean>) list.await("refreshSuccess")[0];
        assertFalse(shown.isEmpty());
        for (BookWithAdBean b : shown) assertEquals(sub.getType(), b.getItem().getCategoryId());
        books.onDestroy();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void featuredListOfFinishedBooks() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        // With "Y" as the second argument, every book in the refreshed list must have isFinish
        // "Y".
        FeaturedBookListPresenter presenter = new FeaturedBookListPresenter("man", "Y");
        presenter.onCreate(rec.view(BookListContract.View.class));

        presenter.refresh();
        List<BookWithAdBean> shown = (List<BookWithAdBean>) rec.await("refreshSuccess")[0];
        assertFalse(shown.isEmpty());
        for (BookWithAdBean b : shown) assertEquals("Y", b.getItem().getIsFinish());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dailyRecommend() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        DailyRecommendBookListPresenter presenter = new DailyRecommendBookListPresenter();
        presenter.onCreate(rec.view(DailyRecommendBookListContract.View.class));

        presenter.loadDailyRecommendBookList();
        assertFalse(((List<BookItemBean>) rec.await("showDailyBooks")[0]).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendAllToShelf() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        BookRecommendPresenter presenter = new BookRecommendPresenter();
        presenter.onCreate(rec.view(BookRecommendContract.View.class));

        presenter.loadBookRecommendList();
        List<BookRecommend> books = (List<BookRecommend>) rec.await("showBookRecommendList")[0];
        // The server recommends six books, and adding them all reports six ids and sets each of
        // the same objects' bookcase status to 1.
        assertEquals(6, books.size());

        presenter.allAddToShelf();
        assertEquals(6, ((List<Integer>) rec.await("addToShelfSuccess")[0]).size());
        for (BookRecommend b : books) assertEquals(1, b.getBookCaseStatus());

        // The shelf's remote delete takes them off again, so other tests see the guest's shelf as it was.
        StringBuilder ids = new StringBuilder();
        // Builds the id list with a trailing comma, for example "1,2,3,4,5,6,", as deleteShelfBook
        // receives it.
        for (BookRecommend b : books) ids.append(b.getId()).append(',');
        AtomicReference<String> reply = new AtomicReference<>();
        // onSuccess and onError both fill reply, so the poll below stops on either outcome, and
        // the assert shows what the server said.
        BookRepositoryFactory.newInstance().deleteShelfBook(ids.toString()).subscribe(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                reply.set(s);
            }

            @Override
            public void onError(String msg) {
                reply.set(msg);
            }
        });
        // Up to 500 rounds of 10 ms sleep plus looper idle (about 5 s) for the reply to arrive on
        // the main looper.
        for (int i = 0; i < 500 && reply.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A successful delete replies with a message that counts the six removed books.
        assertEquals("已移出6本", reply.get());
    }

    @Test
    public void appSearchListsTheServersBookAndItsTranscodedSources() throws Exception {
        // A bare FragmentActivity hosts the search fragment in its content view, so the fragment's
        // own layout and RecyclerView are used.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppSearchFragment search = new AppSearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        search.setUserVisibleHint(true);
        search.setKeyword("长街灯火");
        RecyclerView list = host.findViewById(R.id.mRvSearchList);
        NewAppSearchResultAdapter adapter = (NewAppSearchResultAdapter) list.getAdapter();
        // Polls the adapter up to 500 times, 10 ms apart, until the search results arrive.
        for (int i = 0; i < 500 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<NewSearchBean> rows = adapter.getData();
        // The first row must be the server's book and the last row a transcoded source of the same
        // title.
        assertEquals("长街灯火", rows.get(0).getNormalBook().getName());
        assertEquals("长街灯火", rows.get(rows.size() - 1).getTransCodeBook().getName());
    }
}
