/*
 * Robolectric tests of the search screen's presenters and of the system repository, run against
 * the stub server. Each presenter is given a recording view from ViewRecorder. The test triggers a
 * load, then reads the arguments of the named view callback. setUp starts the stub server and
 * initialises the data cache with the test application before each test, so both are in place when
 * the presenters and repositories run.
 */
package com.evnevan.main.bookshelf.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnevan.bookstore.ViewRecorder;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.search.keywordlists.SearchKeywordListPresenter;
import com.evnevan.main.bookshelf.search.keywordlists.SearchKeywordListsContract;
import com.evnevan.main.bookshelf.search.searchhistory.SearchHistoryContract;
import com.evnevan.main.bookshelf.search.searchhistory.SearchHistoryPresenter;
import com.evnevan.support.manager.DataCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        StubServer.startForTests();
        DataCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hotWordsAndHistoryNewestFirstThenCleared() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        SearchHistoryPresenter presenter = new SearchHistoryPresenter();
        presenter.onCreate(rec.view(SearchHistoryContract.View.class));
        LocalSearchHistoryRepository history = new LocalSearchHistoryRepository();
        // The same keyword is added twice, with another keyword in between. The later assertions
        // expect two rows with the repeated keyword first, so a repeat moves to the front instead
        // of adding a row.
        history.addSearchHistoryEntity(new SearchHistoryEntity("剑", null));
        history.addSearchHistoryEntity(new SearchHistoryEntity("星", null));
        history.addSearchHistoryEntity(new SearchHistoryEntity("剑", null));

        presenter.loadHotLists();
        // await returns the argument array of the named view call. Element 0 is the list passed to
        // the view.
        assertFalse(((List<String>) rec.await("showHotLists")[0]).isEmpty());

        presenter.loadHistoryLists();
        List<SearchHistoryEntity> shown = (List<SearchHistoryEntity>) rec.await("showHistoryLists")[0];
        // Three adds of two distinct keywords give 2 rows, and index 0 holds the keyword that was
        // added last.
        assertEquals(2, shown.size());
        assertEquals("剑", shown.get(0).getKeyWord());

        // After the delete, a fresh load must hand the view an empty list.
        presenter.deleteSearchHistory();
        presenter.loadHistoryLists();
        assertTrue(((List<SearchHistoryEntity>) rec.await("showHistoryLists")[0]).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void suggestionsWhileTyping() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        SearchKeywordListPresenter presenter = new SearchKeywordListPresenter();
        presenter.onCreate(rec.view(SearchKeywordListsContract.View.class));

        presenter.loadSearchKeywordList("青石");
        assertTrue(((List<String>) rec.await("showKeywordLists")[0]).contains("青石镇的剑"));
    }

    @Test
    public void systemApiFillsTheSearchEngineTabsAndDomains() throws Exception {
        SystemRepository repository = SystemRepository.getInstance();
        repository.load();
        // The test does not assume load() fills the lists synchronously. It polls up to 500 times,
        // sleeping 10 ms and draining the main looper on each pass, which is about 5 s at most,
        // until all three lists are non-null. Callbacks posted to the main thread run only when
        // the looper is idled.
        for (int i = 0; i < 500 && (repository.getFilterTab() == null || repository.getForbidDomainList() == null
                || repository.getDomainLists() == null); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The first filter tab and the first domains come from the system response. The domain
        // list is expected in descending weight order, which is checked on its first two entries.
        assertEquals("百度搜索", repository.getFilterTab().get(0));
        assertEquals("biquzw.la", repository.getDomainLists().get(0).getUrl());
        assertTrue(repository.getDomainLists().get(0).getWeight() > repository.getDomainLists().get(1).getWeight());
        assertEquals("qidian.com", repository.getForbidDomainList().get(0).getUrl());
    }
}
