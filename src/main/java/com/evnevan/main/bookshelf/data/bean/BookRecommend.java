/*
 * Carries one recommended book for display. bookCaseStatus is the only field with a setter, so it
 * can change after the object is filled while the rest stay read-only.
 */
package com.evnevan.main.bookshelf.data.bean;

public class BookRecommend {
    /**
     * Boxed Integer, so a missing id is null rather than 0.
     */
    private Integer id;
    private String name;
    private String cover;
    private String description;
    private int bookCaseStatus;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getBookCaseStatus() {
        return bookCaseStatus;
    }

    public void setBookCaseStatus(int bookCaseStatus) {
        this.bookCaseStatus = bookCaseStatus;
    }
}
