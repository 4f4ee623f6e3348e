/*
 * Builds and edits the bookshelf list that the fragment shows. The list is read page by page from
 * a local repository, sorted by most recent reading, and kept in mBookLists. mBookLists is the
 * shared state that the selection, delete, and refresh methods all work on. loadMore() and
 * refresh() set mPage and isRefresh before calling loadBookLists(), which decides whether to
 * replace the list or append to it. Adding and deleting shelf books also calls a remote repository
 * asynchronously. loadUpdateData() checks transcode books' catalogues on a thread pool and
 * notifies the adapter.
 */
package com.evnevan.main.bookshelf.tab;

import android.util.Log;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.SPUtil;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.data.enties.BookChapter;

import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TabBookShelfPresenter extends AbstractBasePresenter<TabBookShelfContract.View> implements TabBookShelfContract.Presenter {
    /**
     * Remote repository used for server-side shelf add and delete; list pages themselves come from
     * mLocalBookRepository.
     */
    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();

    /**
     * mPage and isRefresh form the paging state that loadBookLists() reads; they are set only by
     * loadMore(), refresh() and resetConfig().
     */
    private int mPage = 1;
    private boolean isRefresh = true;
    /**
     * mBookLists holds every loaded page in display order, and each item's selected flag lives on
     * the bean itself.
     */
    private List<BookShelfItem.ListBean> mBookLists = new ArrayList<>();

    private LocalBookRepository mLocalBookRepository = new LocalBookRepository();
    private List<BookRecommend> mRecommendLists = new ArrayList<>();

    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    /**
     * Five-thread pool shared by the catalogue checks in loadUpdateData().
     */
    Executor executor = Executors.newFixedThreadPool(5);

    @Override
    public void loadMore() {
        // Moves to the next page, and sets isRefresh to false so loadBookLists() appends rather
        // than replaces.
        isRefresh = false;
        mPage += 1;
        loadBookLists();
    }

    @Override
    public void refresh() {
        // Goes back to page 1 and replaces the whole list.
        isRefresh = true;
        mPage = 1;
        loadBookLists();
    }

    @Override
    public void loadBookLists() {
        List<BookShelfItem.ListBean> allBookLists = new ArrayList<>();
        // Runs synchronously on the caller's thread. A null result leaves allBookLists empty, so a
        // refresh then shows an empty shelf.
        List<TransCodeBookShelfEntity> transCodeBookShelfEntities = mLocalBookRepository.getShelfBookLists(mPage);

        if (transCodeBookShelfEntities != null) {
            for (TransCodeBookShelfEntity bookShelfEntity : transCodeBookShelfEntities) {
                BookShelfItem.ListBean bean = new BookShelfItem.ListBean();
                bean.setId(bookShelfEntity.getId());
                bean.setType(0);
                // Book type 0 marks a transcode book and 2 a local book. Any other type sets
                // neither flag, and onDeleteSelect() then sends that book's id to the server.
                bean.setIsTransCodeBook(bookShelfEntity.getBookType() == 0);
                bean.setLocalBook(bookShelfEntity.getBookType() == 2);
                bean.setName(bookShelfEntity.getBookName());
                bean.setLastUpdateChapterName(bookShelfEntity.getChapterName());
                bean.setLastReadTime(bookShelfEntity.getLastReadTime());
                bean.setTransCodeBook(bookShelfEntity);
                bean.setBackBgIndex(bookShelfEntity.getBackBgIndex());
                bean.setSetBackBg(bookShelfEntity.getIsSetBackBg());
                bean.setCategoryUrl(bookShelfEntity.getCatalogUrl());
                bean.setBookId(bookShelfEntity.getBookId());
                bean.setIsFinish(bookShelfEntity.getIsFinish());
                bean.setCover(bookShelfEntity.getCoverUrl());
                allBookLists.add(bean);
            }
        }
        // Sorts in descending order of last read time: for times 100 and 200, o2 - o1 = 100 > 0
        // returns 1, so the book read at 200 comes first. The sort only covers the current page;
        // earlier pages are not re-sorted.
        Collections.sort(allBookLists, (o1, o2) -> {
            long lastReadTime = o2.getLastReadTime() - o1.getLastReadTime();
            if (lastReadTime == 0) {
                return 0;
            } else {
                if (lastReadTime > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // On refresh, the view gets the shared mBookLists itself; on load more, it gets only the
        // new page, which is also appended to mBookLists.
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(allBookLists);
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                if (SPUtil.getBoolean("CLICK_TO_READ") || SPUtil.getBoolean("CLICK_ADD_TO_SHELF")) {
                    mBookLists.get(0).setType(0);
                }
            }
        } else {
            mBookLists.addAll(allBookLists);
            mView.showMoreBookLists(allBookLists);
        }

    }


    /**
     * Same page load as loadBookLists(), run between showLoadingView() and dismissLoadingView() so
     * the view can show progress during the synchronous read.
     */
    @Override
    public void loadBookListsByDialog() {
        mView.showLoadingView();
        List<BookShelfItem.ListBean> allBookLists = new ArrayList<>();
        List<TransCodeBookShelfEntity> transCodeBookShelfEntities = mLocalBookRepository.getShelfBookLists(mPage);

        if (transCodeBookShelfEntities != null) {
            for (TransCodeBookShelfEntity bookShelfEntity : transCodeBookShelfEntities) {
                BookShelfItem.ListBean bean = new BookShelfItem.ListBean();
                bean.setId(bookShelfEntity.getId());
                bean.setType(0);
                bean.setIsTransCodeBook(bookShelfEntity.getBookType() == 0);
                bean.setLocalBook(bookShelfEntity.getBookType() == 2);
                bean.setName(bookShelfEntity.getBookName());
                bean.setLastUpdateChapterName(bookShelfEntity.getChapterName());
                bean.setLastReadTime(bookShelfEntity.getLastReadTime());
                bean.setTransCodeBook(bookShelfEntity);
                bean.setBackBgIndex(bookShelfEntity.getBackBgIndex());
                bean.setSetBackBg(bookShelfEntity.getIsSetBackBg());
                bean.setCategoryUrl(bookShelfEntity.getCatalogUrl());
                bean.setBookId(bookShelfEntity.getBookId());
                bean.setIsFinish(bookShelfEntity.getIsFinish());
                bean.setCover(bookShelfEntity.getCoverUrl());
                allBookLists.add(bean);
            }
        }
        Collections.sort(allBookLists, (o1, o2) -> {
            long lastReadTime = o2.getLastReadTime() - o1.getLastReadTime();
            if (lastReadTime == 0) {
                return 0;
            } else {
                if (lastReadTime > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        if (isRefresh) {
            mBookLists.clear();
            mBookLists.addAll(allBookLists);
            mView.refreshBookLists(mBookLists);
            if (mBookLists.size() > 0) {
                if (SPUtil.getBoolean("CLICK_TO_READ") || SPUtil.getBoolean("CLICK_ADD_TO_SHELF")) {
                    mBookLists.get(0).setType(0);
                }
            }
        } else {
            mBookLists.addAll(allBookLists);
            mView.showMoreBookLists(allBookLists);
        }
        mView.dismissLoadingView();

    }


    @Override
    public void loadLetterShowInfo() {
        // Skips the request when Config says the message should not be shown yet. A failure is
        // only logged, so the view is left unchanged.
        if (!Config.checkShowLastShowMessageTime()) return;

        mUserRepository.getPubLetterShowInfo(new RxObserver<LetterShowBean>() {
            @Override
            protected void onSuccess(LetterShowBean letterShowBean) {
                mView.showLetterShowInfo(letterShowBean);
            }

            @Override
            public void onError(String s) {
                Log.i("TabBookShelfPresenter", "getPubLetterShowInfo error=" + s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to mRxManager, so the request is tracked along with
                // the presenter's other work.
                mRxManager.add(d);
            }
        });
    }


    // ============================== 编辑书籍 ==============================

    @Override
    public void clearSelectState() {
        // Selection is cleared on the beans in place, so the adapter sees it on its next redraw.
        for (BookShelfItem.ListBean bean : mBookLists) {
            bean.setSelected(false);
        }
        mView.showDeleteNum(0);
    }

    @Override
    public int getDeleteNum() {
        // Counts the selected beans across all loaded pages.
        int deleteNum = 0;
        for (BookShelfItem.ListBean bean : mBookLists) {
            deleteNum += bean.isSelected() ? 1 : 0;
        }
        return deleteNum;
    }

    @Override
    public void onAllSelect() {
        for (BookShelfItem.ListBean bean : mBookLists) {
            bean.setSelected(true);
        }
        // Every loaded item is now selected, so the count shown is the list size.
        mView.showDeleteNum(mBookLists.size());
    }

    @Override
    public void onDeleteSelect(boolean isLoggedIn) {
        List<Long> deleteLists = new ArrayList<>();
        // Collects book ids as "id," pairs, so books 12 and 34 give "12,34," with a trailing
        // comma.
        StringBuilder queryParams = new StringBuilder("");
        for (BookShelfItem.ListBean bean : mBookLists) {
            if (bean.isSelected()) {
                deleteLists.add(bean.getId());
                // Only books that are neither transcode nor local have their bookId sent to the
                // server; every selected book is deleted locally by its row id.
                if (!bean.isTransCodeBook() && !bean.isLocalBook()) {
                    queryParams.append(bean.getBookId()).append(",");
                }
            }
        }
        // With nothing selected, nothing is deleted and the view is not refreshed.
        if (deleteLists.isEmpty()) return;

        mLocalBookRepository.deleteShelfBookByIds(deleteLists);
        // The server call is made only when at least one selected book was neither transcode nor
        // local.
        if (!"".equals(queryParams.toString())) {
            deleteRemoteRecord(queryParams.toString());
        }
        // The list is trimmed in memory rather than reloaded, so the remaining items keep their
        // paging and order.
        refresh(deleteLists);
    }

    private void deleteRemoteRecord(String bookId) {
        // An error is only reported to the view; local deletion has already happened and is not
        // rolled back.
        mBookRepository.deleteShelfBook(bookId).subscribe(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    private void refresh(List<Long> deleteIdList) {
        // The iterator's remove() is used because removing from mBookLists inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<BookShelfItem.ListBean> iterator = mBookLists.iterator();
        while (iterator.hasNext()) {
            if (deleteIdList.contains(iterator.next().getId())) {
                iterator.remove();
            }
        }
        if (mBookLists.size() > 0) {
            mBookLists.get(0).setType(0);
        }
        // Calls the view's no-argument refresh, because mBookLists was changed in place.
        mView.refreshBookLists();
    }

    @Override
    public void resetConfig() {
        mPage = 1;
        isRefresh = true;
    }

    @Override
    public void allRecommendAddToShelf() {
        // Only the first six recommendations are added; the array holds just their ids.
        Integer[] ids = new Integer[Math.min(mRecommendLists.size(), 6)];
        // The loop runs over every recommendation, but the i < 6 guard keeps writes within the
        // array. An empty list gives an empty array.
        for (int i = 0; i < mRecommendLists.size(); i++) {
            if (i < 6) {
                ids[i] = mRecommendLists.get(i).getId();
            }
        }
        addToShelf(ids);
    }

    @Override
    public void addToShelf(Integer... ids) {
        // Each id becomes a one-entry map, so ids 7 and 9 become [{bookId=7}, {bookId=9}] in the
        // request body.
        List<Map<String, String>> bookIds = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", String.valueOf(ids[i]));
            bookIds.add(map);
        }

        // Fixed-size view of ids, used in onSuccess to mark matching recommendations.
        List<Integer> idLists = Arrays.asList(ids);
        mBookRepository.addToShelf(bookIds, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // Recommendations whose id was added get status 1, so the view can show them as
                // already on the shelf.
                for (int i = 0; i < mRecommendLists.size(); i++) {
                    BookRecommend bookRecommend = mRecommendLists.get(i);
                    if (idLists.contains(bookRecommend.getId())) {
                        bookRecommend.setBookCaseStatus(1);
                    }
                }
                // Reloads page 1, so the newly added books appear in sorted order.
                refresh();
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * Checks each item for new chapters and redraws the adapter once every item has been emitted.
     * Items are changed in place through setHaveUpdate; newData only counts emissions.
     */
    public void loadUpdateData(BookShelfAdapter mRvAdapter, List<BookShelfItem.ListBean> dataList) {
        Observable<BookShelfItem.ListBean> listBeanObservable
                = Observable.fromIterable(dataList);
        List<BookShelfItem.ListBean> newData = new ArrayList<>();
        // Each item is wrapped in its own inner Observable subscribed on the pool, so up to five
        // catalogue checks run at once.
        listBeanObservable.observeOn(Schedulers.from(executor))
                .flatMap(new Function<BookShelfItem.ListBean, ObservableSource<BookShelfItem.ListBean>>() {
                    @Override
                    public ObservableSource<BookShelfItem.ListBean> apply(BookShelfItem.ListBean listBean) throws Exception {
                        return Observable.<BookShelfItem.ListBean>create(emitter -> {
                            // Only transcode books are checked; all other items are passed through
                            // unchanged.
                            if (listBean.isTransCodeBook()) {
                                List<BookChapter> bookChapters = ReadNovelSdk.INSTANCE.getBookCatalogByBookUrlOrId(listBean.getCategoryUrl());
                                XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(listBean.getCategoryUrl(), new IBooksCatalogueCallback() {
                                    @Override
                                    public void onSuccess(List<XACatalog> list) {
                                        if (list != null && list.size() != 0) {
                                            // An update is flagged when the remote catalogue has
                                            // more entries than the local chapter list: 125 remote
                                            // against 120 local sets haveUpdate, and 120 against
                                            // 120 does not.
                                            if (list.size() > bookChapters.size()) {
                                                listBean.setHaveUpdate(true);
                                            }
                                            emitter.onNext(listBean);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // A failed catalogue request still emits the item, so it
                                        // counts toward the total and keeps its previous update
                                        // flag.
                                        emitter.onNext(listBean);
                                    }
                                });
                            } else {
                                emitter.onNext(listBean);
                            }
                        }).subscribeOn(Schedulers.from(executor));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BookShelfItem.ListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onNext(BookShelfItem.ListBean listBean) {
                // Results arrive on the main thread in completion order, not list order, so only
                // the count is used.
                newData.add(listBean);
                // The adapter is notified once, when the number of emitted items equals the input
                // size. For 8 books, notification happens on the eighth onNext.
                if (newData.size() == dataList.size()) {
                    mRvAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
