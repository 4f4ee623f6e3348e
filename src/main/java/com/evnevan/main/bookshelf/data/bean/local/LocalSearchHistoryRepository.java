/*
 * Stores search keywords in the local database through the DAO from DataCacheManager's shared
 * session. Adding first deletes every row whose keyword equals the new one and then inserts, so a
 * keyword is kept once and a repeated search becomes the newest row. Reading returns the unordered
 * query result reversed, and clearing drops all rows.
 */
package com.evnevan.main.bookshelf.data.bean.local;

import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntityDao;
import com.evnevan.support.manager.DataCacheManager;

import java.util.Collections;
import java.util.List;

public class LocalSearchHistoryRepository {

    private SearchHistoryEntityDao mSearchHistoryEntityDao;

    public LocalSearchHistoryRepository() {
        mSearchHistoryEntityDao = DataCacheManager.getInstance().getDaoSession().getSearchHistoryEntityDao();
    }

    /**
     * 添加历史记录
     *
     * @param searchHistoryEntity
     */
    public void addSearchHistoryEntity(SearchHistoryEntity searchHistoryEntity) {
        // Any number of earlier rows may match, and all of them are deleted, so the insert below
        // leaves one row for this keyword.
        List<SearchHistoryEntity> list = mSearchHistoryEntityDao
                .queryBuilder()
                .where(SearchHistoryEntityDao.Properties.KeyWord.eq(searchHistoryEntity.getKeyWord()))
                .list();

        for (SearchHistoryEntity entity : list) {
            mSearchHistoryEntityDao.delete(entity);
        }

        mSearchHistoryEntityDao.insert(searchHistoryEntity);
    }

    /**
     * 获取所有历史记录
     *
     * @return 所有历史记录
     */
    public List<SearchHistoryEntity> getLocalHistoryData() {
        List<SearchHistoryEntity> list = mSearchHistoryEntityDao.queryBuilder().list();
        Collections.reverse(list);
        return list;
    }

    /**
     * 清空历史记录
     */
    public void deleteLocalHistoryData() {
        mSearchHistoryEntityDao.deleteAll();
    }
}
