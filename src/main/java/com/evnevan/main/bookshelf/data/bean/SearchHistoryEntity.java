/*
 * A greenDAO entity for one search keyword, with an autoincrement id that stays null until the row
 * is inserted. The full constructor takes keyWord first and id second, following the field order,
 * unlike ReadHistoryEntity, whose constructor starts with id.
 */
package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoryEntity {
    private String keyWord;
    @Id(autoincrement = true)
    private Long id;

    public SearchHistoryEntity(String keyWord, Long id) {
        this.keyWord = keyWord;
        this.id = id;
    }

    public SearchHistoryEntity() {
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
