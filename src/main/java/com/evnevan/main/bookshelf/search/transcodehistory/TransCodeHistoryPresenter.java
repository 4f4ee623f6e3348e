/*
 * Carries out history-screen actions against two local repositories and reports back to the
 * attached view. History is read and cleared synchronously, and each clear is followed by a reload
 * so the view shows the state after the delete. Adding to the shelf is asynchronous: the result
 * arrives through an RxObserver. On success the view is refreshed and an UpdateBookShelfListEvent
 * is posted for any subscriber.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransCodeHistoryPresenter extends AbstractBasePresenter<TranCodeHistoryContract.View>
        implements TranCodeHistoryContract.Presenter {


    private LocalTransCodeHistoryRepository repository;
    private LocalBookRepository bookRepository;

    public TransCodeHistoryPresenter() {
        repository = new LocalTransCodeHistoryRepository();
        bookRepository = new LocalBookRepository();
    }

    @Override
    public void loadHistoryLists() {
        List<TranCodeHistoryEntity> localHistoryData = repository.getLocalHistoryData();
        // The repository result is passed on unchanged; the view handles the null or empty case.
        mView.showHistoryLists(localHistoryData);
    }

    @Override
    public void refreshHistoryData(List<TranCodeHistoryEntity> dataList) {

    }

    @Override
    public void deleteTranCodeHistory() {
        repository.deleteLocalHistoryData();
        loadHistoryLists();
    }

    @Override
    public void addShelf(TransCodeBookShelfEntity data) {

        bookRepository.addToShelf(data, new RxObserver<String>() {
            @Override
            protected void onSuccess(String result) {
                mView.showMessage("加入书架成功");
                mView.addShelfSuccess();
                // Posted after the view has updated, so subscribers elsewhere can refresh their
                // own shelf list.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String errMsg) {
                // On failure the repository's message goes to the view, and the adapter is not
                // rebound, so the button keeps its enabled state.
                mView.showMessage(errMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

    }
}
