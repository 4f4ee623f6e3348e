/*
 * Read-only wrapper around a list of BookItemBean entries, without setters.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

public class FeaturedBookListBean {
    private List<BookItemBean> bookList;

    public List<BookItemBean> getBookList() {
        return bookList;
    }
}
