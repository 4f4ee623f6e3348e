/*
 * MVP contract that pairs the history screen's view callbacks with the presenter's operations for
 * loading, paging, adding to the shelf, deleting and tracking selection.
 */
package com.evnevan.main.mine.readhistory;

import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface ReadHistoryContract {
    interface View extends BaseView {
        /**
         * Both list callbacks receive the presenter's whole accumulated list, not only the newly
         * loaded page.
         */
        void refreshReadHistorySuccess(List<ReadHistory.ListBean> lists);

        void showMoreReadHistorySuccess(List<ReadHistory.ListBean> list);

        /**
         * position is the entry's index in the presenter's list, or -1 when the entry is not found
         * there.
         */
        void addToShelfSuccess(int position);

        void deleteHistorySuccess();

        /**
         * 显示删除的个数
         */
        void showDeleteNum(int i);
    }

    interface Presenter {

        void loadReadHistory();

        void loadMore();

        void refresh();

        void addToShelf(ReadHistory.ListBean bean);

        /**
         * Deletes the entries currently marked selected; showDeleteNum receives the selected
         * count.
         */
        void deleteHistory();

        /**
         * 全选所有的历史
         */
        void selectAllHistory();

        /**
         * 清空所有的选择
         */
        void clearSelectState();

        /**
         * 获取删除数量
         */
        int getDeleteNum();
    }
}
