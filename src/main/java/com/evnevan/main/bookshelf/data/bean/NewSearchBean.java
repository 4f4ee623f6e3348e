/*
 * One search-result row that carries a SearchResultEntity, a TransCodeBookEntity or both, with the
 * row kind chosen by the caller. getItemType returns the value given at construction, so the
 * adapter's layout choice follows that value, not which book field is non-null.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewSearchBean implements MultiItemEntity {
    private SearchResultEntity normalBook;
    private TransCodeBookEntity transCodeBook;
    private int itemType;

    public NewSearchBean(SearchResultEntity normalBook, TransCodeBookEntity transCodeBook, int itemType) {
        this.normalBook = normalBook;
        this.transCodeBook = transCodeBook;
        this.itemType = itemType;
    }

    public SearchResultEntity getNormalBook() {
        return normalBook;
    }

    public TransCodeBookEntity getTransCodeBook() {
        return transCodeBook;
    }

    public int getItemType() {
        return itemType;
    }
}
