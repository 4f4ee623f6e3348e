/*
 * A store section with a title and a more flag passed to BaseBookStoreItem, a book list and,
 * optionally, a classify list.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

public class BookStoreRecommend extends BaseBookStoreItem {
    private List<BookItemBean> bookList;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private List<ClassifyListBean> classifyList;

    public BookStoreRecommend(String title, boolean isEnableMore, List<BookItemBean> bookList) {
        super(title, isEnableMore);
        this.bookList = bookList;
    }

    public BookStoreRecommend(String title, boolean isEnableMore, List<BookItemBean> bookList, List<ClassifyListBean> classifyList) {
        this(title, isEnableMore, bookList);
        this.classifyList = classifyList;
    }

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }
}
