/*
 * Loads category book pages for one category id. The pages can be narrowed by a sub-category and a
 * finish status, which arrive through EventBus filter events. Each page's items are wrapped as
 * BookWithAdBean and merged into the shared list, replacing it on refresh and appending on
 * load-more. Late load-more results that started before a refresh or a filter change are dropped.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.support.event.FilterChangeEvent;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyBookListPresenter extends BookListPresenter {

    private Integer mClassifyId;
    /**
     * Sub-category and finish status stay null until the first filter event and are passed to the
     * repository as they are.
     */
    private Integer mSubClassifyId;
    private String mIsFinish;


    ClassifyBookListPresenter(int classifyId) {
        mClassifyId = classifyId;
    }

    @Override
    public void onCreate(BookListContract.View view) {
        super.onCreate(view);

        // Pairs with unregister in onDestroy, so filter events stop reaching a destroyed
        // presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 当筛选出现变动了(连载类型/分类)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFilterChangedEvent(FilterChangeEvent event) {

        //filter变动后回到第一页
        mCurPage = 1;
        // Handled like a refresh: load type 0 and a new generation, so the result replaces the
        // list and any load-more still in flight is discarded.
        mLoadType = 0;
        mRefreshGeneration++;

        mIsFinish = event.getFinish();
        mSubClassifyId = event.getSubClassifyId();

        getBookList();
    }

    @Override
    public void getAllClassifyList2() {
    }

    @Override
    public void getBookList() {
        // Copied into finals so the callbacks judge the response by the state when the request was
        // sent, not by later calls.
        final int loadType = mLoadType;
        final int generation = mRefreshGeneration;

        mBookRepository.getClassifyBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean featuredBookListBean) throws Exception {

                        List<BookWithAdBean> bookWithAdList = new ArrayList<>();
                        for (BookItemBean bookItem : featuredBookListBean.getBookList()) {
                            bookWithAdList.add(new BookWithAdBean(bookItem));
                        }
                        return bookWithAdList;
                    }
                }).subscribe(new RxObserver<List<BookWithAdBean>>() {
            @Override
            protected void onSuccess(List<BookWithAdBean> bookWithAdBeans) {
                // Only load-more responses are checked. Example: a load-more is sent with
                // generation 2, then a refresh raises it to 3. The page arrives with 2 != 3 and is
                // dropped instead of being appended to the new first page.
                if (loadType != 0 && generation != mRefreshGeneration) {
                    return;
                }

                if (loadType == 0) {
                    mBookList.clear();
                    mBookList.addAll(bookWithAdBeans);
                    mView.refreshSuccess(mBookList);
                    mView.dismissLoadingView();
                    // After a refresh loads page 1, the counter becomes 2, so the next load-more
                    // asks for page 2.
                    mCurPage++;
                } else {
                    if (EmptyUtils.assertNotEmpty(bookWithAdBeans)) {
                        mBookList.addAll(bookWithAdBeans);
                        mView.loadMoreSuccess(mBookList);
                        mCurPage++;
                    } else {
                        // An empty page leaves mCurPage unchanged and tells the view there is no
                        // more data.
                        mView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (loadType != 0 && generation != mRefreshGeneration) {
                    return;
                }
                mView.showMessage(errorMsg);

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
    public void setClassifyId(int classifyId) {

    }
}
