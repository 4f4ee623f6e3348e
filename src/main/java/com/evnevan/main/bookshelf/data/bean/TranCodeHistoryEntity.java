/*
 * A greenDAO entity for one row of transcoded reading history: book name, catalogue URL, URL, a
 * date kept as text, the current chapter name and URL, the next and previous chapter URLs, and the
 * last read time. TranCodeHistoryEntityDao maps these fields to columns in declaration order. It
 * calls the full constructor when building entities from rows, while its in-place reader uses the
 * empty constructor's objects and the setters.
 */
package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TranCodeHistoryEntity {
    /**
     * Stays null until insert. The DAO then copies the SQLite row id here, and hasKey checks for a
     * non-null id to tell stored rows from new ones.
     */
    @Id(autoincrement = true)
    private Long id;
    private String bookName;
    private String catalogUrl;
    private String url;
    private String date;
    private String chapterName;
    private String currentChapterUrl;
    private String nextUrl;
    private String preUrl;
    /**
     * A primitive long, so it cannot be null; its column is NOT NULL, and a new entity stores 0
     * unless this is set.
     */
    private long lastReadTime;

    /**
     * Argument order must match columns 0 to 9, because readEntity passes cursor values to this
     * constructor by position.
     */
    public TranCodeHistoryEntity(Long id, String bookName, String catalogUrl, String url, String date, String chapterName, String currentChapterUrl, String nextUrl, String preUrl, long lastReadTime) {
        this.id = id;
        this.bookName = bookName;
        this.catalogUrl = catalogUrl;
        this.url = url;
        this.date = date;
        this.chapterName = chapterName;
        this.currentChapterUrl = currentChapterUrl;
        this.nextUrl = nextUrl;
        this.preUrl = preUrl;
        this.lastReadTime = lastReadTime;
    }

    public TranCodeHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCatalogUrl() {
        return this.catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCurrentChapterUrl() {
        return this.currentChapterUrl;
    }

    public void setCurrentChapterUrl(String currentChapterUrl) {
        this.currentChapterUrl = currentChapterUrl;
    }

    public String getNextUrl() {
        return this.nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getPreUrl() {
        return this.preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
