/*
 * Loads featured book pages for a channel and finish status fixed at construction. Each item is
 * wrapped as BookWithAdBean and fed into the shared list. Paging, the generation check and the
 * callbacks follow the same rules as the category presenter: refresh replaces the list, load-more
 * appends, and stale load-more results are dropped.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class FeaturedBookListPresenter extends BookListPresenter {

    private String mChannel;
    private String mIsFinish;

    FeaturedBookListPresenter(String channel, String isFinish) {

        mChannel = channel;
        mIsFinish = isFinish;
    }

    @Override
    public void getAllClassifyList2() {
    }

    @Override
    public void getBookList() {
        // Load type and generation are captured when the request is sent, for the callbacks to
        // compare against.
        final int loadType = mLoadType;
        final int generation = mRefreshGeneration;

        mBookRepository.getFeaturedBookList(mCurPage, mIsFinish, mChannel)
                .map(new Function<FeaturedBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(FeaturedBookListBean featuredBookListBean) throws Exception {

                        List<BookWithAdBean> bookWithAdList = new ArrayList<>();
                        for (BookItemBean bookItem : featuredBookListBean.getBookList()) {
                            bookWithAdList.add(new BookWithAdBean(bookItem));
                        }
                        return bookWithAdList;
                    }
                }).subscribe(new RxObserver<List<BookWithAdBean>>() {
            @Override
            protected void onSuccess(List<BookWithAdBean> bookWithAdBeans) {
                // A load-more whose generation no longer matches was overtaken by a refresh and is
                // ignored. Refresh results are never filtered.
                if (loadType != 0 && generation != mRefreshGeneration) {
                    return;
                }

                if (loadType == 0) {
                    mBookList.clear();
                    mBookList.addAll(bookWithAdBeans);
                    mView.refreshSuccess(mBookList);
                    // A successful refresh moves to page 2. A successful load-more moves to the
                    // page after the one just loaded.
                    mCurPage++;
                } else {
                    if (EmptyUtils.assertNotEmpty(bookWithAdBeans)) {
                        mBookList.addAll(bookWithAdBeans);
                        mView.loadMoreSuccess(mBookList);
                        mCurPage++;
                    } else {
                        // On an empty page the counter stays where it is, and the view marks the
                        // end of the list.
                        mView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (loadType != 0 && generation != mRefreshGeneration) {
                    return;
                }
                // The message is shown for both request types before the matching failure
                // callback. mCurPage is not changed, so the next load-more asks for the same page
                // again.
                mView.showMessage(errorMsg);

                if (loadType == 0) {
                    mView.refreshFail();
                } else {
                    mView.loadMoreFail();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to mRxManager rather than kept here.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void setClassifyId(int classifyId) {

    }
}
