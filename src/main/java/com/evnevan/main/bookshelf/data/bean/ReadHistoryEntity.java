/*
 * A greenDAO entity for one row of READ_HISTORY_ENTITY: which book was read and when.
 * ReaderHost.saveRecord looks rows up by bookId and sets lastReadTime from
 * System.currentTimeMillis().
 */
package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ReadHistoryEntity {
    /**
     * Null until the row is inserted; the DAO then writes the autoincremented row id back.
     */
    @Id(autoincrement = true)
    private Long id;
    private String bookId;
    private long lastReadTime;

    /**
     * Argument order id, bookId, lastReadTime matches the DAO's column order.
     */
    public ReadHistoryEntity(Long id, String bookId, long lastReadTime) {
        this.id = id;
        this.bookId = bookId;
        this.lastReadTime = lastReadTime;
    }

    public ReadHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
