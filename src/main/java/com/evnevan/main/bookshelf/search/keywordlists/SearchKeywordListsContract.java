/*
 * Pairs the keyword suggestion presenter, which takes a search term, with the view that receives
 * the suggestion strings.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchKeywordListsContract {
    interface Presenter {
        void loadSearchKeywordList(String keyword);

    }

    interface View extends BaseView {
        void showKeywordLists(List<String> lists);
    }
}
