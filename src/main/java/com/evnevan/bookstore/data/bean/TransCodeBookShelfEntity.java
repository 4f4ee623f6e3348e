/*
 * greenDAO entity for one bookshelf row: a nullable Long key plus fifteen plain fields that
 * describe a book, its chapter URLs, a local path and type, a last read time and a background
 * choice. TransCodeBookShelfEntityDao maps each field to a column in declaration order. It reads
 * rows back through the full constructor or the setters and writes them out through the getters.
 * The entity holds no logic; every accessor reads or writes exactly one field.
 */
package com.evnevan.bookstore.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TransCodeBookShelfEntity {
    /**
     * A null id marks an entity that has not been inserted yet. On insert the DAO leaves the key
     * unbound so SQLite assigns the next row id, then writes that id back here through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Primitive fields such as this one map to NOT NULL columns, so they always hold a value; a
     * field that was never set is stored as 0.
     */
    private int bookType;
    private String bookId;
    private String bookName;
    private String coverUrl;
    /**
     * Kept as a String rather than a boolean, and stored in a nullable TEXT column.
     */
    private String isFinish;
    private String chapterName;
    private String catalogUrl;
    private String currentChapterUrl;
    private String nextUrl;
    private String preUrl;
    private String localPath;
    private String localType;
    private long lastReadTime;
    private int backBgIndex;
    /**
     * Persisted as 1 or 0 in an INTEGER column and read back as true for any nonzero value.
     */
    private boolean isSetBackBg;

    /**
     * Parameter order matches the DAO's column offsets 0 through 15, and readEntity depends on it,
     * so any reordering of parameters or fields must be repeated in the DAO.
     */
    public TransCodeBookShelfEntity(Long id, int bookType, String bookId, String bookName, String coverUrl, String isFinish, String chapterName, String catalogUrl, String currentChapterUrl, String nextUrl, String preUrl, String localPath, String localType, long lastReadTime, int backBgIndex, boolean isSetBackBg) {
        this.id = id;
        this.bookType = bookType;
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverUrl = coverUrl;
        this.isFinish = isFinish;
        this.chapterName = chapterName;
        this.catalogUrl = catalogUrl;
        this.currentChapterUrl = currentChapterUrl;
        this.nextUrl = nextUrl;
        this.preUrl = preUrl;
        this.localPath = localPath;
        this.localType = localType;
        this.lastReadTime = lastReadTime;
        this.backBgIndex = backBgIndex;
        this.isSetBackBg = isSetBackBg;
    }

    /**
     * Leaves id null and every primitive at its default, so a new object counts as unsaved.
     */
    public TransCodeBookShelfEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookType() {
        return this.bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIsFinish() {
        return this.isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCatalogUrl() {
        return this.catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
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

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalType() {
        return this.localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getBackBgIndex() {
        return this.backBgIndex;
    }

    public void setBackBgIndex(int backBgIndex) {
        this.backBgIndex = backBgIndex;
    }

    /**
     * The getter keeps the is prefix after get; the DAO calls this exact name when it binds index
     * 16.
     */
    public boolean getIsSetBackBg() {
        return this.isSetBackBg;
    }

    public void setIsSetBackBg(boolean isSetBackBg) {
        this.isSetBackBg = isSetBackBg;
    }
}
