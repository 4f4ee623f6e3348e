/*
 * Loads the daily recommended books from a repository built by BookRepositoryFactory and passes
 * the outcome to the attached view: the list on success, a message on error. Each subscription is
 * handed to mRxManager from the base presenter.
 */
package com.evnevan.bookstore.dailyrecommend;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DailyRecommendBookListPresenter extends AbstractBasePresenter<DailyRecommendBookListContract.View>
        implements DailyRecommendBookListContract.Presenter {
    private IBookRepository bookRepository;

    public DailyRecommendBookListPresenter() {
        bookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadDailyRecommendBookList() {
        // Every call starts a new subscription; the list reaches showDailyBooks unchanged, with no
        // filtering or empty check.
        bookRepository.getDailyRecommendBooks().subscribe(new RxObserver<List<BookItemBean>>() {
            @Override
            protected void onSuccess(List<BookItemBean> bookItemBeans) {
                mView.showDailyBooks(bookItemBeans);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept in the base presenter's mRxManager rather than here, so
                // cancelling a load in progress depends on that manager.
                mRxManager.add(d);
            }
        });
    }
}
