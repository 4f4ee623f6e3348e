/*
 * Mutable holder that pairs a book's name with the URL of its catalogue page. Each spider rule
 * builds one from a matched search link, and ISpiderRule.obtainContent logs it through toString.
 */
package com.xa.transcode.spider.entity;

public class XABook {
    private String bookName;
    private String catalogUrl;

    public XABook(String bookName, String catalogUrl) {
        this.bookName = bookName;
        this.catalogUrl = catalogUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    /**
     * A null field prints as the word null inside the quotes; ISpiderRule.obtainContent relies on
     * this method for its debug log line.
     */
    @Override
    public String toString() {
        return "Book{" +
                "bookName='" + bookName + '\'' +
                ", catalogUrl='" + catalogUrl + '\'' +
                '}';
    }
}
