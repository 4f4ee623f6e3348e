/*
 * Plain holder for a section title and a flag, both set in the constructor and changeable later;
 * BookStoreMainBean carries one as its data.
 */
package com.evnevan.bookstore.data.bean;

public class BaseBookStoreItem {
    private String title;
    private boolean isEnableMore;

    public BaseBookStoreItem(String title, boolean isEnableMore) {
        this.title = title;
        this.isEnableMore = isEnableMore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnableMore() {
        return isEnableMore;
    }

    public void setEnableMore(boolean enableMore) {
        isEnableMore = enableMore;
    }
}
