/*
 * Pairs a view that shows book info and a paged book list with a presenter that loads those pages,
 * either fresh or appended.
 */
package com.evnevan.main.bookshelf.bookdetail;

import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 书籍详情
 */
public interface BookDetailContract {

    interface View extends BaseView {
        void showBookInfo(BookDetailInfo info);

        /**
         * isRefresh says whether this page replaces the list; hasMore says whether more pages may
         * follow.
         */
        void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> lists, boolean isRefresh,boolean hasMore);
    }

    interface Presenter {
        /**
         * 加载更多书籍
         * @param bookId 书籍id
         * @param isRefresh true-刷新，false-加载更多
         */
        void loadMoreBook(String bookId,boolean isRefresh);
    }

}
