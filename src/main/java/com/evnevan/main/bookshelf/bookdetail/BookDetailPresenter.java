/*
 * Loads a book's detail together with one page of a related book list and pushes both to the view.
 * A refresh always requests page 1 and shows the book info. A load-more requests the page held in
 * mPage, which advances only after a successful response.
 */
package com.evnevan.main.bookshelf.bookdetail;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BookDetailPresenter extends AbstractBasePresenter<BookDetailContract.View>
        implements BookDetailContract.Presenter {

    private final IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    /**
     * Next page to request. For example, a refresh that succeeds with page 1 sets this to 2; a
     * load-more then fetches page 2 and sets it to 3.
     */
    private int mPage = 1;

    @Override
    public void loadMoreBook(String bookId, boolean isRefresh) {
        final int page = isRefresh ? 1 : mPage;
        mBookRepository.getTransBookDetail(bookId, page, 10,
                new RxObserver<TwoTuple<BookDetailInfo,UserOtherReadBookBean>>() {
            @Override
            protected void onSuccess(TwoTuple<BookDetailInfo, UserOtherReadBookBean> tuple) {
                // The value is derived from the requested page rather than incremented, so a
                // refresh resets paging even after many load-mores.
                mPage = page + 1;
                if(isRefresh){
                    mView.showBookInfo(tuple.tupleA);
                }
                List<UserOtherReadBookBean.ListBean> list = tuple.tupleB.getList();
                // More pages are assumed while the returned page has any items; an empty or null
                // list ends paging.
                mView.refreshUserOtherReadBookLists(list,isRefresh,list!=null&&list.size()>0);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
                // On failure an empty page with hasMore true is sent, so the view can settle while
                // still allowing another attempt. mPage is unchanged, so that attempt asks for the
                // same page.
                mView.refreshUserOtherReadBookLists(new ArrayList<>(),isRefresh,true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
                // The loading view is shown only for a refresh; onFinish dismisses it.
                if (isRefresh) mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
