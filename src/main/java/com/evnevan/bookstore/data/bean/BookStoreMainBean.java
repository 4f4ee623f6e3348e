/*
 * Wraps a BaseBookStoreItem with an int type code so a multi-type list adapter built on
 * MultiItemEntity can choose a row layout through getItemType.
 */
package com.evnevan.bookstore.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookStoreMainBean implements MultiItemEntity {
    /**
     * The four codes are the distinct values 1 to 4; the type is fixed at construction with no
     * setter, while data can be swapped.
     */
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_NETIZEN_RECOMMEND = 2;
    public static final int TYPE_BOOK_TYPE = 3;
    public static final int TYPE_DIVIDE_LINE = 4;

    private int type;
    private BaseBookStoreItem data;

    public BookStoreMainBean(int type, BaseBookStoreItem data) {
        this.type = type;
        this.data = data;
    }

    public BaseBookStoreItem getData() {
        return data;
    }

    public void setData(BaseBookStoreItem data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
