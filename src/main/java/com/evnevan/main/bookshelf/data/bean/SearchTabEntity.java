/*
 * Pairs a tab title and an int search type with the result fragment for that tab; all three are
 * fixed at construction.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.evnevan.main.bookshelf.search.searchresult_v2.BaseSearchResultFragment;

public class SearchTabEntity {
    private String title;
    private int searchType;
    /**
     * The fragment instance itself is held, so getFragment returns the same object on every call.
     */
    private BaseSearchResultFragment fragment;

    public SearchTabEntity(String title, int searchType, BaseSearchResultFragment fragment) {
        this.title = title;
        this.searchType = searchType;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getSearchType() {
        return searchType;
    }

    public BaseSearchResultFragment getFragment() {
        return fragment;
    }
}
