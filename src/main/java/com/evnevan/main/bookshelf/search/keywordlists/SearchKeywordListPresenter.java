/*
 * Fetches keyword suggestions from the book repository and passes the list, or an error message,
 * to the view. Each request's subscription is stored in mKeywordDisposable, so the next request
 * can cancel it. It is also added to mRxManager, the base presenter's shared container.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchKeywordListPresenter extends AbstractBasePresenter<SearchKeywordListsContract.View>
        implements SearchKeywordListsContract.Presenter {
    private IBookRepository mBookRepository;
    private Disposable mKeywordDisposable;

    public SearchKeywordListPresenter() {
        // The repository is created once per presenter and reused for every request.
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadSearchKeywordList(String keyword) {
        // A new request disposes the previous one, so only the latest reply calls
        // showKeywordLists.
        if (mKeywordDisposable != null && !mKeywordDisposable.isDisposed()) {
            mKeywordDisposable.dispose();
        }
        mBookRepository.loadSearchKeywordList(keyword, new RxObserver<List<String>>() {

            @Override
            protected void onSuccess(List<String> list) {
                mView.showKeywordLists(list);
            }

            @Override
            public void onError(String errMsg) {
                mView.showMessage(errMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable is stored at subscription time, so a later call can cancel the
                // request while it is still in flight.
                mKeywordDisposable = disposable;
                mRxManager.add(disposable);
            }
        });
    }
}
