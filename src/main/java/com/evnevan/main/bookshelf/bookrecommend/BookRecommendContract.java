/*
 * Pairs a view that shows recommended books and hears which ids were shelved with a presenter that
 * loads recommendations and shelves one, several or all books.
 */
package com.evnevan.main.bookshelf.bookrecommend;

import com.evnevan.main.bookshelf.data.bean.BookRecommend;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 用户选择书籍
 */
public interface BookRecommendContract {

    interface View extends BaseView{
        void showBookRecommendList(List<BookRecommend> lists);

        void addToShelfSuccess(List<Integer> bookIds);
    }

    interface Presenter{
        void loadBookRecommendList();

        void addToShelf(Integer... bookId);

        void allAddToShelf();
    }
}
