/*
 * Keeps the bookshelf in the local greenDAO table of TransCodeBookShelfEntity rows, reached
 * through the DAO session held by DataCacheManager. Shelf rows are keyed by book type: bookId for
 * type 1, catalogUrl for type 0 and localPath for type 2. Adding a book replaces any row with the
 * same key. Lookups that take a single string choose the key column by its shape: a URL means
 * catalogUrl, a pdf or txt path means localPath, and anything else means a bookId. Every call runs
 * synchronously on the caller's thread against the database.
 */
package com.evnevan.bookstore.data.local;

import android.text.TextUtils;

import cn.dalletia.read.sdk.data.enties.Book;
import cn.dalletia.read.sdk.utils.LocalImportUtil;

import com.blankj.utilcode.util.RegexUtils;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.support.rxjava.RxObserver;

import java.util.ArrayList;
import java.util.List;

public class LocalBookRepository {

    /**
     * Obtained once in the constructor from the shared DAO session; every method below reads or
     * writes through it.
     */
    private final TransCodeBookShelfEntityDao mTransCodeBookShelfEntityDao;

    public LocalBookRepository() {
        mTransCodeBookShelfEntityDao = DataCacheManager.getInstance().getDaoSession().getTransCodeBookShelfEntityDao();
    }

    /**
     * Returns rows whose localType is null or "local_import"; bookType only decides whether the
     * query runs at all, and the returned list is never null.
     */
    public List<TransCodeBookShelfEntity> getShelfBookLists(int bookType) {
        List<TransCodeBookShelfEntity> list = new ArrayList<>();
        // For example, bookType 2 returns the empty list without touching the database, while 0, 1
        // and any lower value all run the same query.
        if (bookType > 1) {// 外部吧不要查询
            return list;
        }
        List<TransCodeBookShelfEntity> maJiaTransBookList = mTransCodeBookShelfEntityDao.queryBuilder()
                .whereOr(TransCodeBookShelfEntityDao.Properties.LocalType.isNull(), TransCodeBookShelfEntityDao.Properties.LocalType.eq("local_import")).list();
        if (maJiaTransBookList != null) {
            list.addAll(maJiaTransBookList);
        }
        return list;
    }

    /**
     * Replaces rather than duplicates: rows sharing the entry's key for its book type are deleted
     * before the insert, so re-adding a book keeps one row with a fresh lastReadTime. A bookType
     * outside 0, 1 and 2 skips deletion and just inserts.
     */
    public void addToShelf(TransCodeBookShelfEntity entry, RxObserver<String> observer) {
        entry.setLastReadTime(System.currentTimeMillis());
        //如果是内部的，则使用bookId来触发更新
        if (entry.getBookType() == 1) {
            List<TransCodeBookShelfEntity> list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(entry.getBookId())).list();
            //删除老的
            for (TransCodeBookShelfEntity bookShelfEntity : list) {
                mTransCodeBookShelfEntityDao.delete(bookShelfEntity);
            }
        }
        //如果是外部网络搜索的，则使用catalogUrl来触发更新
        if (entry.getBookType() == 0) {
            List<TransCodeBookShelfEntity> list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(entry.getCatalogUrl())).list();
            //删除老的
            for (TransCodeBookShelfEntity bookShelfEntity : list) {
                mTransCodeBookShelfEntityDao.delete(bookShelfEntity);
            }
        }
        //外部本地导入的，则使用localPath来触发更新
        if (entry.getBookType() == 2) {
            List<TransCodeBookShelfEntity> list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(entry.getLocalPath())).list();
            //删除老的
            for (TransCodeBookShelfEntity bookShelfEntity : list) {
                mTransCodeBookShelfEntityDao.delete(bookShelfEntity);
            }
        }
        //添加新的
        mTransCodeBookShelfEntityDao.insert(entry);
        // The observer is optional and only receives an empty string once the insert returns; DAO
        // exceptions are not caught here, so they propagate to the caller instead of reaching it.
        if (observer != null) {
            observer.onNext("");
        }
    }

    /**
     * @param catalogUrl        目录地址 不为null则根据此判断书籍是否在书架
     * @param currentChapterUrl 当前章地址 目录地址不存在 就获取此判断书籍是否在书架
     * @return 是否设置在书架
     */
    public boolean getBookShelfState(String catalogUrl, String currentChapterUrl) {
        //0为未收藏
        long count = 0;
        // A null or empty catalogUrl skips this query and leaves count at 0, so the chapter URL
        // check decides.
        if (!TextUtils.isEmpty(catalogUrl)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(catalogUrl)).count();
        }
        // The chapter URL is only a fallback, run when the catalog lookup found nothing; for
        // example, catalogUrl matching 0 rows and currentChapterUrl matching 1 row gives true.
        if (count == 0 && !TextUtils.isEmpty(currentChapterUrl)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.CurrentChapterUrl.eq(currentChapterUrl)).count();
        }
        return count > 0;
    }

    /**
     * 外部内部，通用查询方法
     *
     * @param url 通过网络搜索，则传入catalogUrl，本地导入则传入文件路径，内部则传入bookId
     * @return 是否在书架
     */
    public boolean getBookShelfState(String url) {
        long count;
        // Order matters: a URL is matched against catalogUrl even if it ends like a pdf or txt
        // file, only non-URLs are tested as local paths, and everything else is treated as a
        // bookId.
        if (RegexUtils.isURL(url)) {
            count = mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(url)).count();
        } else if (LocalImportUtil.INSTANCE.isPdf(url) || LocalImportUtil.INSTANCE.isTxt(url)) {//本地导入
            count = mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(url)).count();
        } else {//内部
            count = mTransCodeBookShelfEntityDao.queryBuilder().where(TransCodeBookShelfEntityDao.Properties.BookId.eq(url)).count();
        }
        return count > 0;
    }


    /**
     * Finds the shelf row by the book's bookUrl using the same key rules as
     * getBookShelfState(String), then refreshes its chapter name and lastReadTime.
     */
    public void updateTime(Book book) {
        List<TransCodeBookShelfEntity> list;
        if (RegexUtils.isURL(book.getBookUrl())) {
            list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq(book.getBookUrl())).list();
        } else if (LocalImportUtil.INSTANCE.isPdf(book.getBookUrl()) || LocalImportUtil.INSTANCE.isTxt(book.getBookUrl())) {
            list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.LocalPath.eq(book.getBookUrl())).list();
        } else {
            list = mTransCodeBookShelfEntityDao.queryBuilder()
                    .where(TransCodeBookShelfEntityDao.Properties.BookId.eq(book.getBookUrl())).list();
        }
        // No matching row means nothing is written; if several rows match, only the first one
        // returned is updated.
        if (list != null && list.size() > 0) {
            TransCodeBookShelfEntity entity = list.get(0);
            entity.setChapterName(book.getDurChapterTitle());
            entity.setLastReadTime(System.currentTimeMillis());
            mTransCodeBookShelfEntityDao.update(entity);
        }
    }

    /**
     * Renames the row with this primary key; an unknown id changes nothing.
     */
    public void updateBookName(long id, String name) {
        List<TransCodeBookShelfEntity> list = mTransCodeBookShelfEntityDao.queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() > 0) {
            TransCodeBookShelfEntity entity = list.get(0);
            entity.setBookName(name);
            mTransCodeBookShelfEntityDao.update(entity);
        }
    }

    public void deleteShelfBookByIds(List<Long> list) {
        // Deletes every row whose id is in the list in one statement; entities already loaded in
        // the DAO's identity scope are not detached and may still hold the deleted rows.
        mTransCodeBookShelfEntityDao.queryBuilder()
                .where(TransCodeBookShelfEntityDao.Properties.Id.in(list)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
