/*
 * Pairs the two sides of the daily recommendation screen: the presenter offers a single load call
 * and the view receives the resulting book list.
 */
package com.evnevan.bookstore.dailyrecommend;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface DailyRecommendBookListContract {

    interface Presenter {
        void loadDailyRecommendBookList();
    }

    interface View extends BaseView {
        void showDailyBooks(List<BookItemBean> books);
    }
}
