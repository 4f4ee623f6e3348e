/*
 * Loads the category list for one channel, fixed at construction, and sends it to the view. The
 * repository call returns an observable, and its subscription is handed to mRxManager. On success
 * the list goes to showClassifyList; on failure the error message goes to the view's showMessage.
 */
package com.evnevan.bookstore.classify;

import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookClassifyPresenter extends AbstractBasePresenter<BookClassifyContract.View> implements BookClassifyContract.Presenter {

    private IBookRepository mBookRepository;
    private String mChannel;

    public BookClassifyPresenter(String channel) {
        mBookRepository = BookRepositoryFactory.newInstance();
        mChannel = channel;
    }

    @Override
    public void getClassifyList() {
        mBookRepository.getClassifyList(mChannel).subscribe(new RxObserver<List<ClassifyListBean>>() {
            @Override
            protected void onSuccess(List<ClassifyListBean> data) {
                mView.showClassifyList(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is registered as soon as it starts, before any result arrives.
                mRxManager.add(d);
            }
        });
    }
}
