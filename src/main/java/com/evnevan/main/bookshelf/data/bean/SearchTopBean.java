/*
 * Carries one book name from a parsed response; with no setter, only reflection sets it.
 */
package com.evnevan.main.bookshelf.data.bean;

public class SearchTopBean {
    private String bookName;

    public String getBookName() {
        return bookName;
    }
}
