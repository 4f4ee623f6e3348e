/*
 * Keeps a local history of trans-code entries keyed by URL, using the DAO from DataCacheManager's
 * shared session. Adding queries the rows with the same URL, deletes them and then inserts the new
 * entity, so each URL is stored once. Reading returns all rows reversed, and clearing deletes
 * everything.
 */
package com.evnevan.main.bookshelf.data.bean.local;

import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntityDao;
import com.evnevan.support.manager.DataCacheManager;

import java.util.Collections;
import java.util.List;

public class LocalTransCodeHistoryRepository {

    private TranCodeHistoryEntityDao mTransCodeHistoryEntityDao;

    public LocalTransCodeHistoryRepository() {
        mTransCodeHistoryEntityDao = DataCacheManager.getInstance().getDaoSession().getTranCodeHistoryEntityDao();
    }

    /**
     * 添加历史记录
     *
     * @param TranCodeHistoryEntity
     */
    public void addTransCodeHistoryEntity(TranCodeHistoryEntity TranCodeHistoryEntity) {
        List<TranCodeHistoryEntity> list = mTransCodeHistoryEntityDao
                .queryBuilder()
                .where(TranCodeHistoryEntityDao.Properties.Url.eq(TranCodeHistoryEntity.getUrl()))
                .list();

        for (TranCodeHistoryEntity entity : list) {
            // A row is skipped only when its URL is non-null and differs from the new entity's. A
            // row whose URL is null is always deleted, and when the new URL is null every row with
            // a non-null URL is kept.
            if (entity.getUrl() != null && !entity.getUrl().equals(TranCodeHistoryEntity.getUrl())) {
                continue;
            }
            mTransCodeHistoryEntityDao.delete(entity);
        }

        mTransCodeHistoryEntityDao.insert(TranCodeHistoryEntity);
    }

    /**
     * 获取所有历史记录
     *
     * @return 所有历史记录
     */
    public List<TranCodeHistoryEntity> getLocalHistoryData() {
        List<TranCodeHistoryEntity> list = mTransCodeHistoryEntityDao.queryBuilder().list();
        Collections.reverse(list);
        return list;
    }

    /**
     * 清空历史记录
     */
    public void deleteLocalHistoryData() {
        mTransCodeHistoryEntityDao.deleteAll();
    }
}
