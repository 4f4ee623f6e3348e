/*
 * Declares the view callbacks and presenter operations for a paged reading-history list. The
 * presenter loads pages, adds entries to the shelf, and selects and deletes entries. It reports
 * results and selection counts back through the view.
 */
package com.evnevan.main.mine.readhistory.fg;

import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public  class ReadHistoryFgContract {

    interface View extends BaseView {

        void refreshReadHistorySuccess(List<ReadHistory.ListBean> list);

        void showMoreReadHistorySuccess(List<ReadHistory.ListBean> list);

        void addToShelfSuccess(int position);

        void showDeleteNum(int deleteNum);

        void deleteHistorySuccess();
    }

    interface Presenter {

        void loadReadHistory();

        void loadMore();

        void refresh();

        void addToShelf(ReadHistory.ListBean mBean);

        void deleteHistory();

        void selectAllHistory();

        void clearSelectState();

        /**
         * Counts the entries currently flagged as selected. The view uses this count after
         * toggling a single row.
         */
        int getDeleteNum();
    }
}
