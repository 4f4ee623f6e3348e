/*
 * Pairs the view and presenter interfaces for the transcoding history screen: the presenter loads,
 * clears and shelves history entries, and the view renders the list and reacts to a successful
 * shelf add.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public class TranCodeHistoryContract {
    interface View extends BaseView {

        void showHistoryLists(List<TranCodeHistoryEntity> lists);

        void addShelfSuccess();
    }

    interface Presenter {


        void loadHistoryLists();
        void deleteTranCodeHistory();

        void refreshHistoryData(List<TranCodeHistoryEntity> dataList);

        void addShelf(TransCodeBookShelfEntity data);
    }
}
