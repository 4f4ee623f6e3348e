/*
 * Presenter for the search-history screen that fetches hot words and three ranked lists from the
 * book repository, reads and deletes the locally stored search history, and pushes the results to
 * the view. Remote results arrive through RxObserver callbacks, while local history is read
 * synchronously. Each remote call hands its subscription to mRxManager in onSubscribe and reports
 * failures through showMessage.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchHistoryPresenter extends AbstractBasePresenter<SearchHistoryContract.View> implements SearchHistoryContract.Presenter {

    /**
     * Remote source for the hot words and ranked lists; the local repository below holds the
     * stored search history.
     */
    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    private LocalSearchHistoryRepository mLocalSearchRepository = new LocalSearchHistoryRepository();

    @Override
    public void loadHotLists() {
        // The hot list goes to the view exactly as received, with no null or empty check, unlike
        // the three ranked lists below.
        mBookRepository.loadHotLists(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> bean) {
                mView.showHotLists(bean);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadXsTopLists() {
        // Passes 30 and the "transcodingNumber" key. A null or empty result does not call the
        // view, so whatever it showed before stays on screen.
        mBookRepository.loadMoreTopLists(30, "transcodingNumber", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> bean) {
                if (bean != null && !bean.isEmpty()) {
                    mView.showXsTop(bean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadCollectionTopLists() {
        // Same flow as loadXsTopLists; only the "joinBookCase" key and the view method that
        // receives the list differ.
        mBookRepository.loadMoreTopLists(30, "joinBookCase", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> bean) {
                if (bean != null && !bean.isEmpty()) {
                    mView.showCollectionTop(bean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadReadingTopLists() {
        // Same flow again, with the "readingPeople" key, delivered to showReadingTop.
        mBookRepository.loadMoreTopLists(30, "readingPeople", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> bean) {
                if (bean != null && !bean.isEmpty()) {
                    mView.showReadingTop(bean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadHistoryLists() {
        // Runs synchronously on the calling thread, with no Rx subscription to track.
        mView.showHistoryLists(mLocalSearchRepository.getLocalHistoryData());
    }

    @Override
    public void deleteSearchHistory() {
        // Only clears storage and does not notify the view, so callers must refresh the visible
        // history themselves, for example by calling loadHistoryLists.
        mLocalSearchRepository.deleteLocalHistoryData();
    }
}
