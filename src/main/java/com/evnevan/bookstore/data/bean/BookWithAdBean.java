/*
 * Wraps a BookItemBean for a list that can mix book rows with advertisement rows, reporting which
 * one through getItemType.
 */
package com.evnevan.bookstore.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookWithAdBean implements MultiItemEntity {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = 2;

    /**
     * Defaults to TYPE_ITEM; only setItemType turns an entry into TYPE_AD, and nothing checks that
     * a value is one of the two codes.
     */
    private int itemType = TYPE_ITEM;
    private BookItemBean item;

    public BookWithAdBean(BookItemBean item) {
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BookItemBean getItem() {
        return item;
    }

    public void setItem(BookItemBean item) {
        this.item = item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
