/*
 * Fetches the recommended book list, keeps its own copy, and sends books to the shelf through the
 * repository. Add-all builds its ids from that copy, so before a load succeeds it calls addToShelf
 * with no ids. After a successful add, matching items are marked as shelved, the view gets the
 * added ids, and an event is posted.
 */
package com.evnevan.main.bookshelf.bookrecommend;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BookRecommendPresenter extends AbstractBasePresenter<BookRecommendContract.View>
        implements BookRecommendContract.Presenter {
    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();
    private List<BookRecommend> mRecommendLists = new ArrayList<>();//推荐书籍列表


    @Override
    public void loadBookRecommendList() {
        mBookRepository.getRecommendBookList(new RxObserver<List<BookRecommend>>() {
            @Override
            protected void onSuccess(List<BookRecommend> bookRecommends) {
                // Clearing first keeps only the latest response, so ids from an earlier load are
                // not shelved by add-all.
                mRecommendLists.clear();
                mRecommendLists.addAll(bookRecommends);
                mView.showBookRecommendList(mRecommendLists);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    @Override
    public void addToShelf(Integer... bookIds) {
        // Each id becomes its own one-entry map; ids 5 and 7 give [{bookId=5}, {bookId=7}] as the
        // parameter list.
        List<Map<String, String>> params = new ArrayList<>();
        for (int i = 0; i < bookIds.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("bookId", String.valueOf(bookIds[i]));
            params.add(map);
        }
        // A fixed-size list view over the same array, used both to mark items and to report the
        // ids to the view.
        List<Integer> idLists = Arrays.asList(bookIds);
        mBookRepository.addToShelf(params, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                for (int i = 0; i < mRecommendLists.size(); i++) {
                    BookRecommend item = mRecommendLists.get(i);
                    // Matching is by id, and ids not in the current list are still reported.
                    if (idLists.contains(item.getId())) {
                        item.setBookCaseStatus(1);
                    }
                }

                mView.addToShelfSuccess(idLists);

                // Tells EventBus subscribers of UpdateBookShelfListEvent that the shelf content
                // changed.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    @Override
    public void allAddToShelf() {
        // For example, three recommended books with ids 2, 4 and 9 become the array [2, 4, 9], and
        // one request adds them all.
        Integer[] bookIds = new Integer[mRecommendLists.size()];
        for (int i = 0; i < mRecommendLists.size(); i++) {
            bookIds[i] = mRecommendLists.get(i).getId();
        }
        addToShelf(bookIds);
    }
}
