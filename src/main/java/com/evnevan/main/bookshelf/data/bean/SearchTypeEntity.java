/*
 * An immutable triple of a URL, an int search type and an English search name, set in the
 * constructor and only read afterwards.
 */
package com.evnevan.main.bookshelf.data.bean;

public class SearchTypeEntity {
    private String url;
    private int searchType;
    private String searchEnName;

    public SearchTypeEntity(String url, int searchType, String searchEnName) {
        this.url = url;
        this.searchType = searchType;
        this.searchEnName = searchEnName;
    }

    public String getUrl() {
        return url;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchEnName() {
        return searchEnName;
    }
}
