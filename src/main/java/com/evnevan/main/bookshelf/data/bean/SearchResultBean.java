/*
 * Wraps one page of search results; the list has no setter, so only reflection such as JSON
 * parsing fills it.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

public class SearchResultBean {

    public static class CommonPageBean {
        private List<SearchResultEntity> list;

        public List<SearchResultEntity> getList() {
            return list;
        }
    }
}
