/*
 * Contract between the search-result fragment and its presenter: the presenter loads a keyword's
 * results page by page, and the view receives either the merged app search list or lists of result
 * entities.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchResultContract {

    interface View extends BaseView {
        void refreshSearchResultSuccess(List<SearchResultEntity> searchResult);

        void showMoreSearchResultSuccess(List<SearchResultEntity> list);

        void loadAppSearchList(List<NewSearchBean> list);
    }

    interface Presenter {
        void loadSearchResult(String keyword);

        void loadMore();

        void refresh();

        void resetSearchInfo(String keyword);
    }

}
