/*
 * Defines the search page's presenter requests and the view callbacks that receive their results:
 * hot keywords, search history entries and three ranked book lists. By name, each load method
 * matches a show method on the view.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchHistoryContract {
    interface Presenter {
        void loadXsTopLists();

        void loadCollectionTopLists();

        void loadReadingTopLists();

        void loadHotLists();

        void loadHistoryLists();

        /**
         * No view callback matches this method, so callers reload the history afterwards to
         * refresh the screen.
         */
        void deleteSearchHistory();
    }

    interface View extends BaseView {
        void showHotLists(List<String> hotLists);

        void showHistoryLists(List<SearchHistoryEntity> searchHistoryEntities);

        void showXsTop(List<SearchTopBean> xsTopLists);

        void showCollectionTop(List<SearchTopBean> collectionTopLists);

        void showReadingTop(List<SearchTopBean> readingTopLists);
    }
}
