/*
 * Defines the contract between the book list screen and its presenters: a presenter takes refresh,
 * dialog refresh and load-more requests and exposes the shared book list, and the view gets
 * success, failure and end-of-data callbacks.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface BookListContract {

    interface View extends BaseView {

        void loadClassifyComplete(List<ClassifyListBean> allClassifyBookList);

        void errorAllClassify();

        void refreshSuccess(List<BookWithAdBean> bookList);

        void loadMoreSuccess(List<BookWithAdBean> bookList);

        void refreshFail();

        void loadMoreFail();

        void loadMoreComplete();
    }

    interface Presenter {

        void refresh();

        void refreshByDialog();

        void loadMore();

        List<BookWithAdBean> getBookDataList();

    }
}
