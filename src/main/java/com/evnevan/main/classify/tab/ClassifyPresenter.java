/*
 * Loads one category's books page by page, plus the full category list, working on list state
 * inherited from the book list presenter. setClassifyId sets the filter that later requests use.
 * Each book request wraps the server page into entries, then replaces the shared list on a refresh
 * or appends to it on a load-more, advancing the page counter only when a page is applied. Every
 * subscription goes to the inherited disposable manager. getBookListByDialog is the same fetch
 * framed by the loading view, without the staleness check.
 */
package com.evnevan.main.classify.tab;

import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends BookListPresenter {
    /**
     * Boxed so it stays null until a category is chosen; until then the requests pass null as the
     * category filter.
     */
    private Integer mClassifyId;

    @Override
    public void getBookList() {
        // The load type and refresh generation are captured when the request is sent, so the
        // callbacks judge the reply by the state at sending time rather than at arrival.
        final int loadType = mLoadType;
        final int generation = mRefreshGeneration;
        // The page counter moves only after a page is applied, and the other two filter arguments
        // stay null.
        mBookRepository.getClassifyTransBookList(mCurPage, null, mClassifyId, null)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean commonBookList) throws Exception {
                        List<BookWithAdBean> bookWithAdBeans = new ArrayList<>();
                        for (BookItemBean bookItemBean : commonBookList.getBookList()) {
                            bookWithAdBeans.add(new BookWithAdBean(bookItemBean));
                        }

                        return bookWithAdBeans;
                    }
                })
                .subscribe(new RxObserver<List<BookWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<BookWithAdBean> recommendBeans) {
                        // A load-more reply is dropped once the generation has changed since it
                        // was sent, so pages from the old list are not appended to a newer one;
                        // refresh replies are always applied. Example: a load-more sent at
                        // generation 3 whose reply arrives at generation 4 is ignored.
                        if (loadType != 0 && generation != mRefreshGeneration) {
                            return;
                        }
                        if (loadType == 0) {
                            mBookList.clear();
                            mBookList.addAll(recommendBeans);
                            mView.refreshSuccess(mBookList);
                            mView.dismissLoadingView();
                            mCurPage++;
                        } else if (EmptyUtils.assertNotEmpty(recommendBeans)) {
                            // Reached only for a load-more page with data. An empty page falls
                            // through to loadMoreComplete without advancing the counter, while an
                            // empty refresh above still clears the list.
                            mBookList.addAll(recommendBeans);
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            mView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // The same staleness rule applies here, so an outdated load-more failure
                        // leaves the view alone after a newer refresh.
                        if (loadType != 0 && generation != mRefreshGeneration) {
                            return;
                        }
                        mView.showMessage(msg);
                        if (loadType == 0) {
                            mView.refreshFail();
                        } else {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void getBookListByDialog() {
        mView.showLoadingView();
        mBookRepository.getClassifyTransBookList(mCurPage, null, mClassifyId, null)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean commonBookList) throws Exception {
                        List<BookWithAdBean> bookWithAdBeans = new ArrayList<>();
                        for (BookItemBean bookItemBean : commonBookList.getBookList()) {
                            bookWithAdBeans.add(new BookWithAdBean(bookItemBean));
                        }

                        return bookWithAdBeans;
                    }
                })
                .subscribe(new RxObserver<List<BookWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<BookWithAdBean> recommendBeans) {
                        // Reads the live load type at callback time rather than a captured value,
                        // and applies no generation check.
                        if (mLoadType == 0) {
                            mBookList.clear();
                            mBookList.addAll(recommendBeans);
                            mView.refreshSuccess(mBookList);
                            mView.dismissLoadingView();
                            mCurPage++;
                        } else if (EmptyUtils.assertNotEmpty(recommendBeans)) {
                            mBookList.addAll(recommendBeans);
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            mView.loadMoreComplete();
                        }

                        // This runs after every success branch, so the loading view is dismissed
                        // even for a load-more or an empty page.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(String msg) {
                        mView.showMessage(msg);
                        if (mLoadType == 0) {
                            mView.refreshFail();
                        } else {
                            mView.loadMoreFail();
                        }

                        // A failure also dismisses the loading view shown before the request.
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void setClassifyId(int classifyId) {
        mClassifyId = classifyId;
    }

    @Override
    public void getAllClassifyList2() {
        mBookRepository.getTransClassifyList()
                .subscribe(new RxObserver<List<ClassifyListBean>>() {
                    @Override
                    protected void onSuccess(List<ClassifyListBean> result) {
                        // From this result the fragment chooses the selected category and starts
                        // the first book load.
                        mView.loadClassifyComplete(result);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure only notifies the view, which uses it to allow another
                        // attempt.
                        mView.errorAllClassify();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }
}
