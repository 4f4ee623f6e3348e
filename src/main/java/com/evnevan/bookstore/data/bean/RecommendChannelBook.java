/*
 * Read-only pair of lists, BookItemBean entries and ClassifyListBean entries, each exposed through
 * its own getter.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

public class RecommendChannelBook {
    private List<BookItemBean> bookList;
    private List<ClassifyListBean> classifyList;

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }
}
