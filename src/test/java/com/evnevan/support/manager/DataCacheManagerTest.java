/*
 * Checks the local greenDAO storage behind DataCacheManager: the shelf DAO used directly, and the
 * search and transcode history repositories. The database is opened through DataCacheManager.init
 * before each test, and both repositories and the DAO read and write it through that shared
 * manager.
 */
package com.evnevan.support.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataCacheManagerTest {

    @Before
    public void openDatabase() {
        DataCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shelfRowsRoundTripOrderedByLastReadTime() {
        TransCodeBookShelfEntityDao dao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
        dao.insert(shelfBook("旧书", 1000L));
        dao.insert(shelfBook("新书", 3000L));
        List<TransCodeBookShelfEntity> rows = dao.queryBuilder().orderDesc(TransCodeBookShelfEntityDao.Properties.LastReadTime).list();
        assertEquals("新书", rows.get(0).getBookName());
        assertEquals("旧书", rows.get(1).getBookName());
        assertTrue(rows.get(0).getIsSetBackBg());
        assertEquals("N", rows.get(0).getIsFinish());
        dao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.Id.in(rows.get(1).getId())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        assertEquals(1, dao.count());
    }

    @Test
    public void searchHistoryKeepsEachKeywordOnceNewestFirst() {
        LocalSearchHistoryRepository repository = new LocalSearchHistoryRepository();
        for (String keyword : new String[]{"修真", "职场", "修真"}) {
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setKeyWord(keyword);
            repository.addSearchHistoryEntity(entity);
        }
        List<SearchHistoryEntity> list = new LocalSearchHistoryRepository().getLocalHistoryData();
        assertEquals(2, list.size());
        assertEquals("修真", list.get(0).getKeyWord());
        repository.deleteLocalHistoryData();
        assertTrue(repository.getLocalHistoryData().isEmpty());
    }

    @Test
    public void transCodeHistoryReplacesTheSameUrl() {
        LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();
        repository.addTransCodeHistoryEntity(history("星港来信", "http://a.example/1/"));
        repository.addTransCodeHistoryEntity(history("雾港疑案", "http://a.example/2/"));
        repository.addTransCodeHistoryEntity(history("星港来信 新", "http://a.example/1/"));
        List<TranCodeHistoryEntity> list = repository.getLocalHistoryData();
        assertEquals(2, list.size());
        assertEquals("星港来信 新", list.get(0).getBookName());
        assertEquals("http://a.example/2/", list.get(1).getUrl());
    }

    /**
     * Book type 1 and the finish and background fields are fixed so the round-trip checks have
     * known values.
     */
    private static TransCodeBookShelfEntity shelfBook(String name, long lastReadTime) {
        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
        entity.setBookType(1);
        entity.setBookName(name);
        entity.setIsFinish("N");
        entity.setIsSetBackBg(true);
        entity.setLastReadTime(lastReadTime);
        return entity;
    }

    private static TranCodeHistoryEntity history(String name, String url) {
        TranCodeHistoryEntity entity = new TranCodeHistoryEntity();
        entity.setBookName(name);
        entity.setUrl(url);
        // The catalog URL is set equal to the book URL.
        entity.setCatalogUrl(url);
        return entity;
    }
}
