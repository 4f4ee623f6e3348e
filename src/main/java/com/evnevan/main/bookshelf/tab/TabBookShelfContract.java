/*
 * Declares the view and presenter sides of the bookshelf tab. The presenter refreshes, pages and
 * reloads the book list, loads letter and hot-word data, adds books to the shelf, and tracks a
 * multi-select delete state, and the view receives each result. No behavior is defined here, only
 * the calls each side must support.
 */
package com.evnevan.main.bookshelf.tab;

import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface TabBookShelfContract {

    interface View extends BaseView {

        void loadHotWordSuc(String hotText);

        void refreshBookLists(List<BookShelfItem.ListBean> list);

        void showLetterShowInfo(LetterShowBean letter);

        void showLetterDetail(LetterDetailsBean letterDetail);

        /**
         * This overload takes no list, unlike the refreshBookLists above it.
         */
        void refreshBookLists();

        void deleteBookSuccess();

        void showDeleteNum(int num);

        void showMoreBookLists(List<BookShelfItem.ListBean> list);
    }

    interface Presenter {
        void refresh();

        void loadMore();

        void loadLetterShowInfo();

        void loadBookLists();

        void loadBookListsByDialog();

        /**
         * Declared as varargs, so callers may pass any number of ids, including none.
         */
        void addToShelf(Integer... ids);

        void allRecommendAddToShelf();

        void resetConfig();

        void onDeleteSelect(boolean b);

        void clearSelectState();

        void onAllSelect();

        int getDeleteNum();

    }
}
